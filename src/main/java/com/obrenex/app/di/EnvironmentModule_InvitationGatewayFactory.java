/*
 * Exposes a DemoIdentityService as an InvitationGateway through
 * EnvironmentModule.INSTANCE.invitationGateway, taking the service from its provider on every get.
 * The static invitationGateway method does the same conversion for a service already in hand.
 * Either path throws if the module returns null.
 */
package com.obrenex.app.di;

import com.obrenex.domain.identity.InvitationGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class EnvironmentModule_InvitationGatewayFactory implements Factory<InvitationGateway> {
  private final Provider<DemoIdentityService> serviceProvider;

  private EnvironmentModule_InvitationGatewayFactory(
      Provider<DemoIdentityService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public InvitationGateway get() {
    return invitationGateway(serviceProvider.get());
  }

  public static EnvironmentModule_InvitationGatewayFactory create(
      Provider<DemoIdentityService> serviceProvider) {
    return new EnvironmentModule_InvitationGatewayFactory(serviceProvider);
  }

  public static InvitationGateway invitationGateway(DemoIdentityService service) {
    return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.invitationGateway(service));
  }
}
