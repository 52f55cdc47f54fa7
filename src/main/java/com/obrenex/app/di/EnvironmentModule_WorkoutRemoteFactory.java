/*
 * Builds a WorkoutRemote from a Context, a DemoAssignmentStore and a MembershipStore through
 * EnvironmentModule.INSTANCE.workoutRemote. create stores the three providers, and get resolves
 * all three on every call, so this class holds no WorkoutRemote of its own.
 */
package com.obrenex.app.di;

import android.content.Context;

import com.obrenex.domain.identity.MembershipStore;
import com.obrenex.domain.workout.WorkoutRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class EnvironmentModule_WorkoutRemoteFactory implements Factory<WorkoutRemote> {
  private final Provider<Context> contextProvider;

  private final Provider<DemoAssignmentStore> storeProvider;

  private final Provider<MembershipStore> membershipStoreProvider;

  private EnvironmentModule_WorkoutRemoteFactory(Provider<Context> contextProvider,
      Provider<DemoAssignmentStore> storeProvider,
      Provider<MembershipStore> membershipStoreProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.membershipStoreProvider = membershipStoreProvider;
  }

  @Override
  public WorkoutRemote get() {
    // Arguments are evaluated left to right: first the context, then the store, then the
    // membership store. If the store provider throws, the membership store is never requested.
    return workoutRemote(contextProvider.get(), storeProvider.get(), membershipStoreProvider.get());
  }

  public static EnvironmentModule_WorkoutRemoteFactory create(Provider<Context> contextProvider,
      Provider<DemoAssignmentStore> storeProvider,
      Provider<MembershipStore> membershipStoreProvider) {
    return new EnvironmentModule_WorkoutRemoteFactory(contextProvider, storeProvider, membershipStoreProvider);
  }

  public static WorkoutRemote workoutRemote(Context context, DemoAssignmentStore store,
      MembershipStore membershipStore) {
    // A null result from the module becomes an exception here, so callers of get never receive
    // null.
    return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.workoutRemote(context, store, membershipStore));
  }
}
