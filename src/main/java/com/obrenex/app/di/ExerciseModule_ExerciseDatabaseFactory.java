/*
 * Yields an ExerciseDatabase by handing a Context from its provider to
 * ExerciseModule.INSTANCE.exerciseDatabase. Every get repeats both steps, and this class keeps no
 * reference to the result. A null database from the module is turned into an exception.
 */
package com.obrenex.app.di;

import android.content.Context;

import com.obrenex.core.exercise.ExerciseDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExerciseModule_ExerciseDatabaseFactory implements Factory<ExerciseDatabase> {
  private final Provider<Context> contextProvider;

  private ExerciseModule_ExerciseDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ExerciseDatabase get() {
    return exerciseDatabase(contextProvider.get());
  }

  public static ExerciseModule_ExerciseDatabaseFactory create(Provider<Context> contextProvider) {
    return new ExerciseModule_ExerciseDatabaseFactory(contextProvider);
  }

  public static ExerciseDatabase exerciseDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(ExerciseModule.INSTANCE.exerciseDatabase(context));
  }
}
