/*
 * Supplies an ExerciseRemote from EnvironmentModule.INSTANCE and needs no inputs. Because the
 * factory keeps no state, create hands out the single instance held in InstanceHolder. Each get
 * still asks the module for a fresh value.
 */
package com.obrenex.app.di;

import com.obrenex.domain.exercise.ExerciseRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnvironmentModule_ExerciseRemoteFactory implements Factory<ExerciseRemote> {
  @Override
  public ExerciseRemote get() {
    return exerciseRemote();
  }

  public static EnvironmentModule_ExerciseRemoteFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExerciseRemote exerciseRemote() {
    return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.exerciseRemote());
  }

  private static final class InstanceHolder {
    static final EnvironmentModule_ExerciseRemoteFactory INSTANCE = new EnvironmentModule_ExerciseRemoteFactory();
  }
}
