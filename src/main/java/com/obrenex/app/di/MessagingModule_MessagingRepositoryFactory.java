/*
 * Produces a MessagingRepository from a MessagingDatabase and a MessagingBootstrap. get resolves
 * the database provider, then the bootstrap provider, and passes both to the static
 * messagingRepository method. That method delegates to MessagingModule.INSTANCE and throws a
 * NullPointerException if the module yields null. The database it consumes is the type that
 * MessagingModule_MessagingDatabaseFactory produces.
 */
package com.obrenex.app.di;

import com.obrenex.core.messaging.MessagingDatabase;
import com.obrenex.domain.messaging.MessagingBootstrap;
import com.obrenex.domain.messaging.MessagingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MessagingModule_MessagingRepositoryFactory implements Factory<MessagingRepository> {
  private final Provider<MessagingDatabase> databaseProvider;

  private final Provider<MessagingBootstrap> bootstrapProvider;

  private MessagingModule_MessagingRepositoryFactory(Provider<MessagingDatabase> databaseProvider,
      Provider<MessagingBootstrap> bootstrapProvider) {
    this.databaseProvider = databaseProvider;
    this.bootstrapProvider = bootstrapProvider;
  }

  @Override
  public MessagingRepository get() {
    return messagingRepository(databaseProvider.get(), bootstrapProvider.get());
  }

  public static MessagingModule_MessagingRepositoryFactory create(
      Provider<MessagingDatabase> databaseProvider, Provider<MessagingBootstrap> bootstrapProvider) {
    return new MessagingModule_MessagingRepositoryFactory(databaseProvider, bootstrapProvider);
  }

  /**
   * Callers that already hold both objects can use this method directly, without wrapping them in
   * providers.
   */
  public static MessagingRepository messagingRepository(MessagingDatabase database,
      MessagingBootstrap bootstrap) {
    return Preconditions.checkNotNullFromProvides(MessagingModule.INSTANCE.messagingRepository(database, bootstrap));
  }
}
