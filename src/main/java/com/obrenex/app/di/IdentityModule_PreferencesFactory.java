/*
 * Produces the IdentityPreferences that the membership and onboarding factories in this package
 * consume, built from an Android Context and an OnboardingRemote. get resolves the context
 * provider first and the remote second. The static preferences method then delegates to
 * IdentityModule.INSTANCE and throws if the module returns null.
 */
package com.obrenex.app.di;

import android.content.Context;

import com.obrenex.core.identity.IdentityPreferences;
import com.obrenex.core.identity.OnboardingRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class IdentityModule_PreferencesFactory implements Factory<IdentityPreferences> {
  private final Provider<Context> contextProvider;

  private final Provider<OnboardingRemote> remoteProvider;

  private IdentityModule_PreferencesFactory(Provider<Context> contextProvider,
      Provider<OnboardingRemote> remoteProvider) {
    this.contextProvider = contextProvider;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public IdentityPreferences get() {
    return preferences(contextProvider.get(), remoteProvider.get());
  }

  /**
   * The constructor is private, so create is the only way to obtain a factory instance.
   */
  public static IdentityModule_PreferencesFactory create(Provider<Context> contextProvider,
      Provider<OnboardingRemote> remoteProvider) {
    return new IdentityModule_PreferencesFactory(contextProvider, remoteProvider);
  }

  public static IdentityPreferences preferences(Context context, OnboardingRemote remote) {
    return Preconditions.checkNotNullFromProvides(IdentityModule.INSTANCE.preferences(context, remote));
  }
}
