/*
 * Creates a DemoAssignmentStore from a Context via EnvironmentModule.INSTANCE.demoAssignmentStore.
 * Each get fetches the context and calls the module again, so this class does not cache the store
 * itself. A null return from the module throws instead of being passed on.
 */
package com.obrenex.app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class EnvironmentModule_DemoAssignmentStoreFactory implements Factory<DemoAssignmentStore> {
  private final Provider<Context> contextProvider;

  private EnvironmentModule_DemoAssignmentStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DemoAssignmentStore get() {
    return demoAssignmentStore(contextProvider.get());
  }

  public static EnvironmentModule_DemoAssignmentStoreFactory create(
      Provider<Context> contextProvider) {
    return new EnvironmentModule_DemoAssignmentStoreFactory(contextProvider);
  }

  public static DemoAssignmentStore demoAssignmentStore(Context context) {
    return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.demoAssignmentStore(context));
  }
}
