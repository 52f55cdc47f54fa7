/*
 * Yields a CoachingDatabase by passing a Context from its provider to
 * CoachingModule.INSTANCE.coachingDatabase. get fetches the context and calls the module method
 * anew on each call, so this class caches nothing itself.
 */
package com.obrenex.app.di;

import android.content.Context;

import com.obrenex.core.coaching.CoachingDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoachingModule_CoachingDatabaseFactory implements Factory<CoachingDatabase> {
  private final Provider<Context> contextProvider;

  private CoachingModule_CoachingDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CoachingDatabase get() {
    return coachingDatabase(contextProvider.get());
  }

  public static CoachingModule_CoachingDatabaseFactory create(Provider<Context> contextProvider) {
    return new CoachingModule_CoachingDatabaseFactory(contextProvider);
  }

  public static CoachingDatabase coachingDatabase(Context context) {
    // checkNotNullFromProvides throws if the module returns null, rather than handing null onward.
    return Preconditions.checkNotNullFromProvides(CoachingModule.INSTANCE.coachingDatabase(context));
  }
}
