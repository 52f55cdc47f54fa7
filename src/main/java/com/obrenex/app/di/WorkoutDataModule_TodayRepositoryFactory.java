/*
 * Turns a WorkoutRepository into the TodayRepository used by the studenttoday feature. get
 * resolves the workout repository, and the static todayRepository method asks
 * WorkoutDataModule.INSTANCE to build the TodayRepository, rejecting null.
 */
package com.obrenex.app.di;

import com.obrenex.domain.workout.WorkoutRepository;
import com.obrenex.feature.studenttoday.TodayRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class WorkoutDataModule_TodayRepositoryFactory implements Factory<TodayRepository> {
  private final Provider<WorkoutRepository> repositoryProvider;

  private WorkoutDataModule_TodayRepositoryFactory(
      Provider<WorkoutRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TodayRepository get() {
    return todayRepository(repositoryProvider.get());
  }

  public static WorkoutDataModule_TodayRepositoryFactory create(
      Provider<WorkoutRepository> repositoryProvider) {
    return new WorkoutDataModule_TodayRepositoryFactory(repositoryProvider);
  }

  /**
   * Taking the WorkoutRepository directly lets callers that already hold one build a
   * TodayRepository without a provider.
   */
  public static TodayRepository todayRepository(WorkoutRepository repository) {
    return Preconditions.checkNotNullFromProvides(WorkoutDataModule.INSTANCE.todayRepository(repository));
  }
}
