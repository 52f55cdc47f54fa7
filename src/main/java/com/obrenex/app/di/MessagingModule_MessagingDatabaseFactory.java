/*
 * Produces a MessagingDatabase from an Android Context. get resolves the context and passes it to
 * the static messagingDatabase method, which asks MessagingModule.INSTANCE for the database and
 * rejects null.
 */
package com.obrenex.app.di;

import android.content.Context;

import com.obrenex.core.messaging.MessagingDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MessagingModule_MessagingDatabaseFactory implements Factory<MessagingDatabase> {
  private final Provider<Context> contextProvider;

  private MessagingModule_MessagingDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MessagingDatabase get() {
    // Nothing is cached in this class, so every get call reaches the module again with a freshly
    // resolved context.
    return messagingDatabase(contextProvider.get());
  }

  public static MessagingModule_MessagingDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new MessagingModule_MessagingDatabaseFactory(contextProvider);
  }

  public static MessagingDatabase messagingDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(MessagingModule.INSTANCE.messagingDatabase(context));
  }
}
