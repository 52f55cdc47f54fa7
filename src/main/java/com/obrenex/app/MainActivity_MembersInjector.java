/*
 * Sets eleven fields of a MainActivity from Dagger providers, one provider per dependency. create
 * stores the providers in a new injector. injectMembers later asks each provider for a value and
 * passes it to the matching static inject method, which assigns that one field of the activity.
 * The static inject methods can also be called alone to set or replace a single field. Nothing is
 * resolved until injectMembers runs, so building the injector never calls any provider.
 */
package com.obrenex.app;

import com.obrenex.domain.coaching.CoachingRepository;
import com.obrenex.domain.exercise.ExerciseRepository;
import com.obrenex.domain.identity.AuthGateway;
import com.obrenex.domain.identity.InvitationGateway;
import com.obrenex.domain.identity.MembershipStore;
import com.obrenex.domain.identity.OnboardingRepository;
import com.obrenex.domain.messaging.MessagingRepository;
import com.obrenex.domain.program.ProgramRepository;
import com.obrenex.domain.workout.WorkoutRepository;
import com.obrenex.feature.studenttoday.TodayRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Holds no state beyond the providers, so one injector can be reused for many activities.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Each field holds a provider rather than a value, so every injectMembers call fetches anew.
   * Whether two activities share an object depends only on what the provider returns.
   */
  private final Provider<AppSessionCoordinator> sessionCoordinatorProvider;

  private final Provider<AuthGateway> authGatewayProvider;

  private final Provider<InvitationGateway> invitationGatewayProvider;

  private final Provider<MembershipStore> membershipStoreProvider;

  private final Provider<OnboardingRepository> onboardingRepositoryProvider;

  private final Provider<TodayRepository> todayRepositoryProvider;

  private final Provider<WorkoutRepository> workoutRepositoryProvider;

  private final Provider<ExerciseRepository> exerciseRepositoryProvider;

  private final Provider<ProgramRepository> programRepositoryProvider;

  private final Provider<CoachingRepository> coachingRepositoryProvider;

  private final Provider<MessagingRepository> messagingRepositoryProvider;

  /**
   * The constructor is private, so create is the only way to build an injector. The arguments map
   * to the fields by position.
   */
  private MainActivity_MembersInjector(Provider<AppSessionCoordinator> sessionCoordinatorProvider,
      Provider<AuthGateway> authGatewayProvider,
      Provider<InvitationGateway> invitationGatewayProvider,
      Provider<MembershipStore> membershipStoreProvider,
      Provider<OnboardingRepository> onboardingRepositoryProvider,
      Provider<TodayRepository> todayRepositoryProvider,
      Provider<WorkoutRepository> workoutRepositoryProvider,
      Provider<ExerciseRepository> exerciseRepositoryProvider,
      Provider<ProgramRepository> programRepositoryProvider,
      Provider<CoachingRepository> coachingRepositoryProvider,
      Provider<MessagingRepository> messagingRepositoryProvider) {
    // No argument is checked here, so a null provider is only noticed when injectMembers calls get
    // on it and a NullPointerException is thrown.
    this.sessionCoordinatorProvider = sessionCoordinatorProvider;
    this.authGatewayProvider = authGatewayProvider;
    this.invitationGatewayProvider = invitationGatewayProvider;
    this.membershipStoreProvider = membershipStoreProvider;
    this.onboardingRepositoryProvider = onboardingRepositoryProvider;
    this.todayRepositoryProvider = todayRepositoryProvider;
    this.workoutRepositoryProvider = workoutRepositoryProvider;
    this.exerciseRepositoryProvider = exerciseRepositoryProvider;
    this.programRepositoryProvider = programRepositoryProvider;
    this.coachingRepositoryProvider = coachingRepositoryProvider;
    this.messagingRepositoryProvider = messagingRepositoryProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectSessionCoordinator(instance, sessionCoordinatorProvider.get());
    injectAuthGateway(instance, authGatewayProvider.get());
    injectInvitationGateway(instance, invitationGatewayProvider.get());
    injectMembershipStore(instance, membershipStoreProvider.get());
    injectOnboardingRepository(instance, onboardingRepositoryProvider.get());
    injectTodayRepository(instance, todayRepositoryProvider.get());
    injectWorkoutRepository(instance, workoutRepositoryProvider.get());
    injectExerciseRepository(instance, exerciseRepositoryProvider.get());
    injectProgramRepository(instance, programRepositoryProvider.get());
    injectCoachingRepository(instance, coachingRepositoryProvider.get());
    injectMessagingRepository(instance, messagingRepositoryProvider.get());
  }

  /**
   * The eleven parameter types are all distinct, so passing two providers in swapped positions
   * fails to compile rather than wiring the wrong dependency.
   */
  public static MembersInjector<MainActivity> create(
      Provider<AppSessionCoordinator> sessionCoordinatorProvider,
      Provider<AuthGateway> authGatewayProvider,
      Provider<InvitationGateway> invitationGatewayProvider,
      Provider<MembershipStore> membershipStoreProvider,
      Provider<OnboardingRepository> onboardingRepositoryProvider,
      Provider<TodayRepository> todayRepositoryProvider,
      Provider<WorkoutRepository> workoutRepositoryProvider,
      Provider<ExerciseRepository> exerciseRepositoryProvider,
      Provider<ProgramRepository> programRepositoryProvider,
      Provider<CoachingRepository> coachingRepositoryProvider,
      Provider<MessagingRepository> messagingRepositoryProvider) {
    return new MainActivity_MembersInjector(sessionCoordinatorProvider, authGatewayProvider, invitationGatewayProvider, membershipStoreProvider, onboardingRepositoryProvider, todayRepositoryProvider, workoutRepositoryProvider, exerciseRepositoryProvider, programRepositoryProvider, coachingRepositoryProvider, messagingRepositoryProvider);
  }

  /**
   * Each inject method writes its argument straight into the field with no null check, replacing
   * whatever was there. Calling one after injectMembers therefore overrides that single dependency
   * and leaves the others alone.
   */
  public static void injectSessionCoordinator(MainActivity instance,
      AppSessionCoordinator sessionCoordinator) {
    instance.sessionCoordinator = sessionCoordinator;
  }

  public static void injectAuthGateway(MainActivity instance, AuthGateway authGateway) {
    instance.authGateway = authGateway;
  }

  public static void injectInvitationGateway(MainActivity instance,
      InvitationGateway invitationGateway) {
    instance.invitationGateway = invitationGateway;
  }

  public static void injectMembershipStore(MainActivity instance, MembershipStore membershipStore) {
    instance.membershipStore = membershipStore;
  }

  public static void injectOnboardingRepository(MainActivity instance,
      OnboardingRepository onboardingRepository) {
    instance.onboardingRepository = onboardingRepository;
  }

  public static void injectTodayRepository(MainActivity instance, TodayRepository todayRepository) {
    instance.todayRepository = todayRepository;
  }

  public static void injectWorkoutRepository(MainActivity instance,
      WorkoutRepository workoutRepository) {
    instance.workoutRepository = workoutRepository;
  }

  public static void injectExerciseRepository(MainActivity instance,
      ExerciseRepository exerciseRepository) {
    instance.exerciseRepository = exerciseRepository;
  }

  public static void injectProgramRepository(MainActivity instance,
      ProgramRepository programRepository) {
    instance.programRepository = programRepository;
  }

  public static void injectCoachingRepository(MainActivity instance,
      CoachingRepository coachingRepository) {
    instance.coachingRepository = coachingRepository;
  }

  public static void injectMessagingRepository(MainActivity instance,
      MessagingRepository messagingRepository) {
    instance.messagingRepository = messagingRepository;
  }
}
