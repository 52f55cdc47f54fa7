/*
 * Hands out a ProgramBootstrap from EnvironmentModule.INSTANCE and takes no inputs. create reuses
 * the single factory in InstanceHolder, since the factory has no fields to differ. get calls the
 * module every time and rejects a null result with an exception.
 */
package com.obrenex.app.di;

import com.obrenex.domain.program.ProgramBootstrap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnvironmentModule_ProgramBootstrapFactory implements Factory<ProgramBootstrap> {
  @Override
  public ProgramBootstrap get() {
    return programBootstrap();
  }

  public static EnvironmentModule_ProgramBootstrapFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProgramBootstrap programBootstrap() {
    return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.programBootstrap());
  }

  private static final class InstanceHolder {
    static final EnvironmentModule_ProgramBootstrapFactory INSTANCE = new EnvironmentModule_ProgramBootstrapFactory();
  }
}
