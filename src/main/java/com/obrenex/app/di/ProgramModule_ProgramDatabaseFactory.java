/*
 * Produces a ProgramDatabase from an Android Context by resolving the context provider and passing
 * it to ProgramModule.INSTANCE through the static programDatabase method, which rejects a null
 * result.
 */
package com.obrenex.app.di;

import android.content.Context;

import com.obrenex.core.program.ProgramDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ProgramModule_ProgramDatabaseFactory implements Factory<ProgramDatabase> {
  private final Provider<Context> contextProvider;

  private ProgramModule_ProgramDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProgramDatabase get() {
    return programDatabase(contextProvider.get());
  }

  /**
   * This is the only way to build the factory, since the constructor is private; it stores the
   * provider and resolves nothing yet.
   */
  public static ProgramModule_ProgramDatabaseFactory create(Provider<Context> contextProvider) {
    return new ProgramModule_ProgramDatabaseFactory(contextProvider);
  }

  public static ProgramDatabase programDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(ProgramModule.INSTANCE.programDatabase(context));
  }
}
