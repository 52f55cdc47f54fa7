/*
 * Supplies an OnboardingRepository from IdentityPreferences. get resolves the preferences
 * provider, then the static onboardingRepository method asks IdentityModule.INSTANCE for the
 * repository and checks that it is not null.
 */
package com.obrenex.app.di;

import com.obrenex.core.identity.IdentityPreferences;
import com.obrenex.domain.identity.OnboardingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class IdentityModule_OnboardingRepositoryFactory implements Factory<OnboardingRepository> {
  private final Provider<IdentityPreferences> preferencesProvider;

  private IdentityModule_OnboardingRepositoryFactory(
      Provider<IdentityPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public OnboardingRepository get() {
    // Each get call resolves the provider again and builds through the module again, because this
    // class holds only the provider and not a repository.
    return onboardingRepository(preferencesProvider.get());
  }

  public static IdentityModule_OnboardingRepositoryFactory create(
      Provider<IdentityPreferences> preferencesProvider) {
    return new IdentityModule_OnboardingRepositoryFactory(preferencesProvider);
  }

  public static OnboardingRepository onboardingRepository(IdentityPreferences preferences) {
    return Preconditions.checkNotNullFromProvides(IdentityModule.INSTANCE.onboardingRepository(preferences));
  }
}
