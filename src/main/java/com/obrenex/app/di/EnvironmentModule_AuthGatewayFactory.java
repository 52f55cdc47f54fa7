/*
 * Turns a DemoIdentityService from its provider into an AuthGateway through
 * EnvironmentModule.INSTANCE.authGateway, resolving the service on each get. The static
 * authGateway method runs the same conversion without a provider, and a null result from the
 * module raises an exception.
 */
package com.obrenex.app.di;

import com.obrenex.domain.identity.AuthGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class EnvironmentModule_AuthGatewayFactory implements Factory<AuthGateway> {
  private final Provider<DemoIdentityService> serviceProvider;

  private EnvironmentModule_AuthGatewayFactory(Provider<DemoIdentityService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AuthGateway get() {
    return authGateway(serviceProvider.get());
  }

  public static EnvironmentModule_AuthGatewayFactory create(
      Provider<DemoIdentityService> serviceProvider) {
    return new EnvironmentModule_AuthGatewayFactory(serviceProvider);
  }

  public static AuthGateway authGateway(DemoIdentityService service) {
    return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.authGateway(service));
  }
}
