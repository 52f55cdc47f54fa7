/*
 * Builds a CoachingRepository from a CoachingDatabase and a CoachingBootstrap, each taken from its
 * own provider and passed to CoachingModule.INSTANCE.coachingRepository. create only stores the
 * two providers. get resolves both on every call and returns whatever the module builds, and
 * throws if that result is null.
 */
package com.obrenex.app.di;

import com.obrenex.core.coaching.CoachingDatabase;
import com.obrenex.domain.coaching.CoachingBootstrap;
import com.obrenex.domain.coaching.CoachingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoachingModule_CoachingRepositoryFactory implements Factory<CoachingRepository> {
  private final Provider<CoachingDatabase> databaseProvider;

  private final Provider<CoachingBootstrap> bootstrapProvider;

  private CoachingModule_CoachingRepositoryFactory(Provider<CoachingDatabase> databaseProvider,
      Provider<CoachingBootstrap> bootstrapProvider) {
    this.databaseProvider = databaseProvider;
    this.bootstrapProvider = bootstrapProvider;
  }

  @Override
  public CoachingRepository get() {
    // Java evaluates arguments left to right, so the database is obtained before the bootstrap. If
    // the database provider throws, the bootstrap provider is never called.
    return coachingRepository(databaseProvider.get(), bootstrapProvider.get());
  }

  public static CoachingModule_CoachingRepositoryFactory create(
      Provider<CoachingDatabase> databaseProvider, Provider<CoachingBootstrap> bootstrapProvider) {
    return new CoachingModule_CoachingRepositoryFactory(databaseProvider, bootstrapProvider);
  }

  public static CoachingRepository coachingRepository(CoachingDatabase database,
      CoachingBootstrap bootstrap) {
    return Preconditions.checkNotNullFromProvides(CoachingModule.INSTANCE.coachingRepository(database, bootstrap));
  }
}
