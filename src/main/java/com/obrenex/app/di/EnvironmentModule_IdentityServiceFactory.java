/*
 * Builds a DemoIdentityService from a Context and a MembershipStore through
 * EnvironmentModule.INSTANCE.identityService. create stores the two providers. get resolves both
 * on each call and passes them on, and throws if the module returns null.
 */
package com.obrenex.app.di;

import android.content.Context;

import com.obrenex.domain.identity.MembershipStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class EnvironmentModule_IdentityServiceFactory implements Factory<DemoIdentityService> {
  private final Provider<Context> contextProvider;

  private final Provider<MembershipStore> membershipStoreProvider;

  private EnvironmentModule_IdentityServiceFactory(Provider<Context> contextProvider,
      Provider<MembershipStore> membershipStoreProvider) {
    this.contextProvider = contextProvider;
    this.membershipStoreProvider = membershipStoreProvider;
  }

  @Override
  public DemoIdentityService get() {
    // The context is fetched before the membership store, because Java evaluates arguments left to
    // right. If the context provider throws, the membership store provider is not called.
    return identityService(contextProvider.get(), membershipStoreProvider.get());
  }

  public static EnvironmentModule_IdentityServiceFactory create(Provider<Context> contextProvider,
      Provider<MembershipStore> membershipStoreProvider) {
    return new EnvironmentModule_IdentityServiceFactory(contextProvider, membershipStoreProvider);
  }

  public static DemoIdentityService identityService(Context context,
      MembershipStore membershipStore) {
    return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.identityService(context, membershipStore));
  }
}
