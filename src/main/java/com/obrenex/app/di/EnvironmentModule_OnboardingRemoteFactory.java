/*
 * Provides an OnboardingRemote from EnvironmentModule.INSTANCE without any inputs. create returns
 * the shared instance in InstanceHolder, created lazily when the holder is first touched. Each get
 * asks the module again and throws on a null result.
 */
package com.obrenex.app.di;

import com.obrenex.core.identity.OnboardingRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnvironmentModule_OnboardingRemoteFactory implements Factory<OnboardingRemote> {
  @Override
  public OnboardingRemote get() {
    return onboardingRemote();
  }

  public static EnvironmentModule_OnboardingRemoteFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OnboardingRemote onboardingRemote() {
    return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.onboardingRemote());
  }

  private static final class InstanceHolder {
    static final EnvironmentModule_OnboardingRemoteFactory INSTANCE = new EnvironmentModule_OnboardingRemoteFactory();
  }
}
