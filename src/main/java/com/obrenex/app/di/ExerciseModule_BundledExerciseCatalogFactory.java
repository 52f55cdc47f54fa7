/*
 * Builds a BundledExerciseCatalog from a Context using
 * ExerciseModule.INSTANCE.bundledExerciseCatalog. get fetches the context and calls the module
 * anew on each call, so nothing in this class makes two calls return the same catalog. A null
 * catalog raises an exception rather than being returned.
 */
package com.obrenex.app.di;

import android.content.Context;

import com.obrenex.core.exercise.BundledExerciseCatalog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExerciseModule_BundledExerciseCatalogFactory implements Factory<BundledExerciseCatalog> {
  private final Provider<Context> contextProvider;

  private ExerciseModule_BundledExerciseCatalogFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BundledExerciseCatalog get() {
    return bundledExerciseCatalog(contextProvider.get());
  }

  public static ExerciseModule_BundledExerciseCatalogFactory create(
      Provider<Context> contextProvider) {
    return new ExerciseModule_BundledExerciseCatalogFactory(contextProvider);
  }

  public static BundledExerciseCatalog bundledExerciseCatalog(Context context) {
    return Preconditions.checkNotNullFromProvides(ExerciseModule.INSTANCE.bundledExerciseCatalog(context));
  }
}
