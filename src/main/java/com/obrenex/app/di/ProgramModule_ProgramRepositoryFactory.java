/*
 * Produces a ProgramRepository from three dependencies: a ProgramDatabase, a ProgramPublisher and
 * a ProgramBootstrap. create stores the three providers without resolving them. Each get call
 * resolves them in argument order, database first, and passes the results to the static
 * programRepository method. That method delegates to ProgramModule.INSTANCE and turns a null
 * result into a NullPointerException.
 */
package com.obrenex.app.di;

import com.obrenex.core.program.ProgramDatabase;
import com.obrenex.domain.program.ProgramBootstrap;
import com.obrenex.domain.program.ProgramPublisher;
import com.obrenex.domain.program.ProgramRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ProgramModule_ProgramRepositoryFactory implements Factory<ProgramRepository> {
  private final Provider<ProgramDatabase> databaseProvider;

  private final Provider<ProgramPublisher> publisherProvider;

  private final Provider<ProgramBootstrap> bootstrapProvider;

  private ProgramModule_ProgramRepositoryFactory(Provider<ProgramDatabase> databaseProvider,
      Provider<ProgramPublisher> publisherProvider, Provider<ProgramBootstrap> bootstrapProvider) {
    this.databaseProvider = databaseProvider;
    this.publisherProvider = publisherProvider;
    this.bootstrapProvider = bootstrapProvider;
  }

  @Override
  public ProgramRepository get() {
    // No repository is kept between calls, so each get builds a new one through the module from
    // freshly resolved providers.
    return programRepository(databaseProvider.get(), publisherProvider.get(), bootstrapProvider.get());
  }

  public static ProgramModule_ProgramRepositoryFactory create(
      Provider<ProgramDatabase> databaseProvider, Provider<ProgramPublisher> publisherProvider,
      Provider<ProgramBootstrap> bootstrapProvider) {
    return new ProgramModule_ProgramRepositoryFactory(databaseProvider, publisherProvider, bootstrapProvider);
  }

  public static ProgramRepository programRepository(ProgramDatabase database,
      ProgramPublisher publisher, ProgramBootstrap bootstrap) {
    return Preconditions.checkNotNullFromProvides(ProgramModule.INSTANCE.programRepository(database, publisher, bootstrap));
  }
}
