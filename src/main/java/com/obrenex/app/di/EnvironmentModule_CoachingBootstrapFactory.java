/*
 * Supplies a CoachingBootstrap from EnvironmentModule.INSTANCE and needs no inputs. create always
 * returns the one instance kept in InstanceHolder, which the JVM builds on first use of that
 * holder. get still calls the module method on each call.
 */
package com.obrenex.app.di;

import com.obrenex.domain.coaching.CoachingBootstrap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnvironmentModule_CoachingBootstrapFactory implements Factory<CoachingBootstrap> {
  @Override
  public CoachingBootstrap get() {
    return coachingBootstrap();
  }

  public static EnvironmentModule_CoachingBootstrapFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoachingBootstrap coachingBootstrap() {
    return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.coachingBootstrap());
  }

  private static final class InstanceHolder {
    static final EnvironmentModule_CoachingBootstrapFactory INSTANCE = new EnvironmentModule_CoachingBootstrapFactory();
  }
}
