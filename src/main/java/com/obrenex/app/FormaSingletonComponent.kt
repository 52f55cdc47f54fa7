/*
 * Wires the app's dependency graph out of Provider objects. Each provider comes from a module
 * factory that is given the providers it depends on, so nothing is built until the first get().
 * Providers wrapped by single keep their first value, and the rest create a new object on every
 * call. Hilt_FormaApplication builds one component per application and takes the worker factory
 * from it. Hilt_MainActivity asks the same component to inject MainActivity.
 */
package com.obrenex.app

import android.app.Application
import android.content.Context
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.ListenableWorker
import com.obrenex.app.di.CoachingModule_CoachingDatabaseFactory
import com.obrenex.app.di.CoachingModule_CoachingRepositoryFactory
import com.obrenex.app.di.EnvironmentModule_AuthGatewayFactory
import com.obrenex.app.di.EnvironmentModule_CoachingBootstrapFactory
import com.obrenex.app.di.EnvironmentModule_DemoAssignmentStoreFactory
import com.obrenex.app.di.EnvironmentModule_ExerciseRemoteFactory
import com.obrenex.app.di.EnvironmentModule_IdentityServiceFactory
import com.obrenex.app.di.EnvironmentModule_InvitationGatewayFactory
import com.obrenex.app.di.EnvironmentModule_MessagingBootstrapFactory
import com.obrenex.app.di.EnvironmentModule_OnboardingRemoteFactory
import com.obrenex.app.di.EnvironmentModule_ProgramBootstrapFactory
import com.obrenex.app.di.EnvironmentModule_ProgramPublisherFactory
import com.obrenex.app.di.EnvironmentModule_WorkoutRemoteFactory
import com.obrenex.app.di.ExerciseModule_BundledExerciseCatalogFactory
import com.obrenex.app.di.ExerciseModule_ExerciseDatabaseFactory
import com.obrenex.app.di.ExerciseModule_ExercisePreferencesFactory
import com.obrenex.app.di.ExerciseModule_ExerciseRepositoryFactory
import com.obrenex.app.di.IdentityModule_MembershipStoreFactory
import com.obrenex.app.di.IdentityModule_OnboardingRepositoryFactory
import com.obrenex.app.di.IdentityModule_PreferencesFactory
import com.obrenex.app.di.MessagingModule_MessagingDatabaseFactory
import com.obrenex.app.di.MessagingModule_MessagingRepositoryFactory
import com.obrenex.app.di.ProgramModule_ProgramDatabaseFactory
import com.obrenex.app.di.ProgramModule_ProgramRepositoryFactory
import com.obrenex.app.di.WorkoutDataModule_DatabaseFactory
import com.obrenex.app.di.WorkoutDataModule_SyncSchedulerFactory
import com.obrenex.app.di.WorkoutDataModule_TodayRepositoryFactory
import com.obrenex.app.di.WorkoutDataModule_WorkoutRepositoryFactory
import com.obrenex.core.workout.WorkoutSyncWorker
import com.obrenex.core.workout.WorkoutSyncWorker_AssistedFactory_Impl
import com.obrenex.core.workout.WorkoutSyncWorker_Factory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Provider

/**
 * The application's singleton graph, written by hand in place of the one Hilt's code generator
 * would write: every binding comes from the checked-in module factories, and the modules' @Singleton
 * bindings are created once (DoubleCheck), the others on every request.
 */
internal class FormaSingletonComponent(application: Application) {
    /**
     * InstanceFactory returns the same Application instance on every get(), and every provider
     * that needs a Context receives it.
     */
    private val context: Provider<Context> = InstanceFactory.create(application as Context)

    /**
     * A provider must be declared below the providers it takes. Property initialisers run top to
     * bottom, so an earlier line would still see a later property as null.
     */
    private val messagingBootstrap = single(EnvironmentModule_MessagingBootstrapFactory.create())
    private val coachingBootstrap = single(EnvironmentModule_CoachingBootstrapFactory.create())
    private val programBootstrap = single(EnvironmentModule_ProgramBootstrapFactory.create())
    private val demoAssignmentStore = single(EnvironmentModule_DemoAssignmentStoreFactory.create(context))
    /**
     * Not wrapped in single, so each get() creates a new publisher, but all of them share the
     * single demo assignment store.
     */
    private val programPublisher = EnvironmentModule_ProgramPublisherFactory.create(demoAssignmentStore)
    private val exerciseRemote = single(EnvironmentModule_ExerciseRemoteFactory.create())
    private val onboardingRemote = single(EnvironmentModule_OnboardingRemoteFactory.create())

    private val identityPreferences = single(IdentityModule_PreferencesFactory.create(context, onboardingRemote))
    /**
     * membershipStore and onboardingRepository are unscoped, yet both wrap the one shared
     * preferences instance.
     */
    private val membershipStore = IdentityModule_MembershipStoreFactory.create(identityPreferences)
    private val onboardingRepository = IdentityModule_OnboardingRepositoryFactory.create(identityPreferences)
    /**
     * The identity service is a single instance. The auth and invitation gateways below are
     * rebuilt on each get() over it.
     */
    private val identityService = single(EnvironmentModule_IdentityServiceFactory.create(context, membershipStore))
    private val authGateway = EnvironmentModule_AuthGatewayFactory.create(identityService)
    private val invitationGateway = EnvironmentModule_InvitationGatewayFactory.create(identityService)
    /**
     * Workout remote depends on the demo assignment store and the membership store created above.
     */
    private val workoutRemote = single(EnvironmentModule_WorkoutRemoteFactory.create(context, demoAssignmentStore, membershipStore))

    private val coachingDatabase = single(CoachingModule_CoachingDatabaseFactory.create(context))
    private val coachingRepository = single(CoachingModule_CoachingRepositoryFactory.create(coachingDatabase, coachingBootstrap))
    private val exerciseDatabase = single(ExerciseModule_ExerciseDatabaseFactory.create(context))
    private val exercisePreferences = single(ExerciseModule_ExercisePreferencesFactory.create(context))
    private val bundledExerciseCatalog = single(ExerciseModule_BundledExerciseCatalogFactory.create(context))
    /**
     * The exercise repository combines the local database, the preferences, the remote source and
     * the bundled catalog.
     */
    private val exerciseRepository = single(
        ExerciseModule_ExerciseRepositoryFactory.create(exerciseDatabase, exercisePreferences, exerciseRemote, bundledExerciseCatalog),
    )
    private val messagingDatabase = single(MessagingModule_MessagingDatabaseFactory.create(context))
    private val messagingRepository = single(MessagingModule_MessagingRepositoryFactory.create(messagingDatabase, messagingBootstrap))
    private val programDatabase = single(ProgramModule_ProgramDatabaseFactory.create(context))
    private val programRepository = single(ProgramModule_ProgramRepositoryFactory.create(programDatabase, programPublisher, programBootstrap))
    private val workoutDatabase = single(WorkoutDataModule_DatabaseFactory.create(context))
    private val syncScheduler = single(WorkoutDataModule_SyncSchedulerFactory.create(context))
    /**
     * The workout repository joins the database, the remote source and the sync scheduler. The
     * today repository and the sync worker factory are both built on it.
     */
    private val workoutRepository = single(WorkoutDataModule_WorkoutRepositoryFactory.create(workoutDatabase, workoutRemote, syncScheduler))
    private val todayRepository = single(WorkoutDataModule_TodayRepositoryFactory.create(workoutRepository))

    // AppSessionCoordinator is @Singleton with an @Inject constructor.
    private val appSessionCoordinator = single(
        Provider { AppSessionCoordinator(authGateway.get(), membershipStore.get(), onboardingRepository.get(), workoutRepository.get()) },
    )

    // The worker-factory map that WorkoutSyncWorker_HiltModule binds, keyed by the worker's class name.
    private val workoutSyncWorkerFactory = WorkoutSyncWorker_AssistedFactory_Impl.createFactoryProvider(WorkoutSyncWorker_Factory.create(workoutRepository))

    /**
     * DoubleCheck.provider builds the value on the first get() and returns that same value
     * afterwards, with locking for concurrent first calls.
     */
    private fun <T : Any> single(factory: Provider<T>): Provider<T> = DoubleCheck.provider<T>(factory)

    /**
     * Builds a new HiltWorkerFactory on each call. The map key must be the worker's class name,
     * because that is the name WorkManager passes when it asks for a worker.
     */
    fun hiltWorkerFactory(): HiltWorkerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
        mapOf(
            WorkoutSyncWorker::class.java.name to
                javax.inject.Provider<WorkerAssistedFactory<out ListenableWorker>> { workoutSyncWorkerFactory.get() },
        ),
    )

    /**
     * Passes every MainActivity dependency as a Provider. Their order must match the parameters of
     * the injector's create.
     */
    fun injectMainActivity(activity: MainActivity) = MainActivity_MembersInjector.create(
        appSessionCoordinator, authGateway, invitationGateway, membershipStore, onboardingRepository, todayRepository,
        workoutRepository, exerciseRepository, programRepository, coachingRepository, messagingRepository,
    ).injectMembers(activity)
}
