/*
 * Produces ExercisePreferences from a Context through ExerciseModule.INSTANCE.exercisePreferences.
 * create only keeps the context provider. get resolves the context and calls the module on each
 * use, and the static exercisePreferences method allows the same call with a context already at
 * hand. Both paths throw on null.
 */
package com.obrenex.app.di;

import android.content.Context;

import com.obrenex.core.exercise.ExercisePreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExerciseModule_ExercisePreferencesFactory implements Factory<ExercisePreferences> {
  private final Provider<Context> contextProvider;

  private ExerciseModule_ExercisePreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ExercisePreferences get() {
    return exercisePreferences(contextProvider.get());
  }

  public static ExerciseModule_ExercisePreferencesFactory create(Provider<Context> contextProvider) {
    return new ExerciseModule_ExercisePreferencesFactory(contextProvider);
  }

  public static ExercisePreferences exercisePreferences(Context context) {
    return Preconditions.checkNotNullFromProvides(ExerciseModule.INSTANCE.exercisePreferences(context));
  }
}
