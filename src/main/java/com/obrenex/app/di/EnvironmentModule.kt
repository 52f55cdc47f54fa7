/*
 * Hilt bindings in the singleton component for the demo environment. They supply seed data for
 * messaging, coaching and programs, and bind remote and gateway interfaces to local demo
 * implementations. One DemoAssignmentStore instance is both the ProgramPublisher and the
 * assignment source of the workout remote. One DemoIdentityService instance serves as both the
 * auth and invitation gateways.
 */
package com.obrenex.app.di

import android.content.Context
import com.obrenex.core.exercise.BundledOnlyExerciseRemote
import com.obrenex.core.identity.OnboardingRemote
import com.obrenex.domain.coaching.CoachingBootstrap
import com.obrenex.domain.exercise.ExerciseRemote
import com.obrenex.domain.identity.AuthGateway
import com.obrenex.domain.identity.InvitationGateway
import com.obrenex.domain.identity.MembershipStore
import com.obrenex.domain.messaging.MessagingBootstrap
import com.obrenex.domain.messaging.MessagingParticipant
import com.obrenex.domain.program.CoachModel
import com.obrenex.domain.program.ProgramBootstrap
import com.obrenex.domain.program.ProgramPublisher
import com.obrenex.domain.workout.WorkoutRemote
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object EnvironmentModule {
    /**
     * Exactly one participant is flagged as coach. MessagingModule passes this bootstrap into the
     * Room messaging repository.
     */
    @Provides
    @Singleton
    fun messagingBootstrap(): MessagingBootstrap = MessagingBootstrap(
        participants = listOf(
            MessagingParticipant("coach-demo", "Jonas Weller", coach = true),
            MessagingParticipant("model-tania", "Tania", coach = false),
            MessagingParticipant("model-robin", "Robin", coach = false),
            MessagingParticipant("demo-google-user", "Student Account", coach = false),
        ),
    )

    @Provides
    @Singleton
    fun coachingBootstrap(): CoachingBootstrap = demoCoachingBootstrap()

    /**
     * The seeded programs come from helper functions in this package, and ProgramModule passes the
     * whole bootstrap to the program repository.
     */
    @Provides
    @Singleton
    fun programBootstrap(): ProgramBootstrap = ProgramBootstrap(
        models = listOf(
            CoachModel("student-demo-google-user", "Student Account", "student@demo.example"),
            CoachModel("student-model-robin", "Robin", "robin@demo.example"),
            CoachModel("student-model-tania", "Tania", "tania@demo.example"),
        ),
        seededPrograms = listOf(
            taniaProgramSeed(),
            robinProgramSeed(),
        ),
    )

    /**
     * The application context is used so the singleton store does not hold on to an activity.
     */
    @Provides
    @Singleton
    fun demoAssignmentStore(@ApplicationContext context: Context): DemoAssignmentStore = DemoAssignmentStore(context)

    /**
     * This binding is unscoped, but it returns the singleton store, so every ProgramPublisher
     * injection gets that same instance.
     */
    @Provides
    fun programPublisher(store: DemoAssignmentStore): ProgramPublisher = store

    @Provides
    @Singleton
    fun exerciseRemote(): ExerciseRemote = BundledOnlyExerciseRemote()

    /**
     * Scoped once here, so the two unscoped gateway bindings below both resolve to this single
     * service.
     */
    @Provides
    @Singleton
    fun identityService(
        @ApplicationContext context: Context,
        membershipStore: MembershipStore,
    ): DemoIdentityService = DemoIdentityService(context, membershipStore)

    @Provides
    fun authGateway(service: DemoIdentityService): AuthGateway = service

    @Provides
    fun invitationGateway(service: DemoIdentityService): InvitationGateway = service

    /**
     * IdentityModule consumes this binding when it builds IdentityPreferences.
     */
    @Provides
    @Singleton
    fun onboardingRemote(): OnboardingRemote = DemoOnboardingRemote()

    /**
     * Receives the same assignment store as programPublisher, so the publisher binding and this
     * remote share one object.
     */
    @Provides
    @Singleton
    fun workoutRemote(
        @ApplicationContext context: Context,
        store: DemoAssignmentStore,
        membershipStore: MembershipStore,
    ): WorkoutRemote = DemoWorkoutRemote(context, store, membershipStore)
}
