/*
 * Turns a DemoAssignmentStore from its provider into a ProgramPublisher via
 * EnvironmentModule.INSTANCE.programPublisher. get resolves the store on every call, so whether
 * this publisher and the WorkoutRemote factory see one store depends on that provider, not on this
 * class. A null publisher throws.
 */
package com.obrenex.app.di;

import com.obrenex.domain.program.ProgramPublisher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class EnvironmentModule_ProgramPublisherFactory implements Factory<ProgramPublisher> {
  private final Provider<DemoAssignmentStore> storeProvider;

  private EnvironmentModule_ProgramPublisherFactory(Provider<DemoAssignmentStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public ProgramPublisher get() {
    return programPublisher(storeProvider.get());
  }

  public static EnvironmentModule_ProgramPublisherFactory create(
      Provider<DemoAssignmentStore> storeProvider) {
    return new EnvironmentModule_ProgramPublisherFactory(storeProvider);
  }

  public static ProgramPublisher programPublisher(DemoAssignmentStore store) {
    return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.programPublisher(store));
  }
}
