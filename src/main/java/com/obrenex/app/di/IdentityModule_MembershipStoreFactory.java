/*
 * Supplies a MembershipStore built from IdentityPreferences. get fetches the preferences from its
 * provider and passes them to the static membershipStore method, which calls
 * IdentityModule.INSTANCE and rejects null.
 */
package com.obrenex.app.di;

import com.obrenex.core.identity.IdentityPreferences;
import com.obrenex.domain.identity.MembershipStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class IdentityModule_MembershipStoreFactory implements Factory<MembershipStore> {
  private final Provider<IdentityPreferences> preferencesProvider;

  private IdentityModule_MembershipStoreFactory(
      Provider<IdentityPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MembershipStore get() {
    return membershipStore(preferencesProvider.get());
  }

  public static IdentityModule_MembershipStoreFactory create(
      Provider<IdentityPreferences> preferencesProvider) {
    return new IdentityModule_MembershipStoreFactory(preferencesProvider);
  }

  /**
   * This static entry point lets code that already holds the preferences skip the Provider; a null
   * from the module raises a NullPointerException here.
   */
  public static MembershipStore membershipStore(IdentityPreferences preferences) {
    return Preconditions.checkNotNullFromProvides(IdentityModule.INSTANCE.membershipStore(preferences));
  }
}
