/*
 * Runs the student workout repository against Room, the demo remote and a test WorkManager. It
 * covers refresh, session logging, the offline outbox and its sync worker, device leases, scope
 * changes, and the Today and active-workout view models. Before each test, in this order, the hook
 * installs a synchronous WorkManager whose factory builds WorkoutSyncWorker around this test's
 * repository, marks the network validated, and activates the demo student's membership and scope.
 * Logged actions queue as pending operations until the worker drains them. The database is closed
 * after every test.
 */
package com.obrenex.core.workout

import android.content.Context
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.obrenex.app.CachedTodayRepository
import com.obrenex.app.di.DemoAssignmentStore
import com.obrenex.app.di.DemoOnboardingRemote
import com.obrenex.app.di.DemoWorkoutRemote
import com.obrenex.app.di.IdentityModule
import com.obrenex.app.di.WorkoutDataModule
import com.obrenex.core.model.AppRole
import com.obrenex.domain.identity.RedeemedMembership
import com.obrenex.domain.workout.SessionStatus
import com.obrenex.domain.workout.SetStatus
import com.obrenex.domain.workout.SyncIndicator
import com.obrenex.domain.workout.WorkoutResult
import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel
import com.obrenex.feature.studenttoday.TodayFeed
import com.obrenex.feature.studenttoday.TodayUiState
import com.obrenex.feature.studenttoday.TodayViewModel
import com.obrenex.feature.studenttoday.toUiState
import com.obrenex.testing.awaitUntil
import com.obrenex.testing.validatedNetwork
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WorkoutJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The remote reads the active membership from this store, so setting it decides whose
     * assignments a refresh pulls.
     */
    private val store = IdentityModule.membershipStore(IdentityModule.preferences(context, DemoOnboardingRemote()))
    private val database = WorkoutDataModule.database(context)
    /**
     * The sync scheduler enqueues the unique outbox work that the first test finds and runs.
     */
    private val repository = WorkoutDataModule.workoutRepository(
        database,
        DemoWorkoutRemote(context, DemoAssignmentStore(context), store),
        WorkoutDataModule.syncScheduler(context),
    )

    @Before
    fun taniaOnAValidatedNetwork() = runBlocking {
        // WorkManager builds the sync worker through Hilt's worker factory and the checked-in factories.
        val workers = mapOf<String, javax.inject.Provider<androidx.hilt.work.WorkerAssistedFactory<out androidx.work.ListenableWorker>>>(
            "com.obrenex.core.workout.WorkoutSyncWorker" to javax.inject.Provider {
                // The factory hands the worker this test's repository, so it syncs the same outbox
                // the test fills.
                WorkoutSyncWorker_AssistedFactory_Impl.create(WorkoutSyncWorker_Factory.create { repository }).get()
            },
        )
        // SynchronousExecutor runs work on the calling thread, so work whose constraints are met
        // runs without waiting on background threads.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context,
            Configuration.Builder()
                .setWorkerFactory(WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workers))
                .setExecutor(SynchronousExecutor())
                .build(),
        )
        validatedNetwork(true)
        store.setActiveMembership(RedeemedMembership("studio-coaching", "student-model-tania", AppRole.Student))
        // activateScope chooses whose data the repository exposes; it follows setActiveMembership
        // so the remote and the repository agree on the student.
        repository.activateScope("student-model-tania")
    }

    @After
    fun close() = database.close()

    @Test
    fun refreshStartLogFinishAndSyncThroughTheWorker() = runBlocking {
        // The refresh pulls the student's assignment; today is then awaited until it shows the
        // assignment and the Online indicator.
        assertEquals(WorkoutResult.Success(Unit), repository.refresh())
        val today = repository.today.awaitUntil { it.assignment != null && it.sync == SyncIndicator.Online }
        val assignment = today.assignment!!
        assertEquals("Lower Strength · Week 3", assignment.name)
        assertEquals(listOf(assignment.assignmentId), repository.schedule.first().map { it.assignmentId })

        // start returns the new session's id inside Success.
        val sessionId = (repository.start(assignment.assignmentId, "phone") as WorkoutResult.Success).value
        // Every action carries an operation id; repeating op-set-0 is recognised and neither
        // applied nor queued a second time.
        repository.completeSet(sessionId, "goblet-squat", 0, 18.0, 9, 8, "op-set-0")
        repository.completeSet(sessionId, "goblet-squat", 0, 18.0, 9, 8, "op-set-0") // a replay changes nothing
        repository.skipSet(sessionId, "goblet-squat", 1, "op-skip-1")
        repository.skipExercise(sessionId, "goblet-squat", "op-skip-rest") // the completed set stays
        repository.addEvent(sessionId, "pain.reported", "goblet-squat", "Left knee", "op-pain")
        repository.finish(sessionId, partial = true, operationId = "op-finish")

        val session = repository.observeSession(assignment.assignmentId).awaitUntil { it?.status == SessionStatus.Partial }!!
        // Three logs: set 0 completed, set 1 skipped, and the remaining set skipped by
        // skipExercise, while the completed set keeps its 9 reps.
        assertEquals(listOf(SetStatus.Completed, SetStatus.Skipped, SetStatus.Skipped), session.logs.map { it.status })
        assertEquals(9, session.logs.first().reps)
        assertEquals("Left knee", session.events.single { it.type == "pain.reported" }.note)
        assertTrue(session.completedAtMillis != null)
        // started, set completed, set skipped, exercise skipped, pain reported, finished
        assertEquals(6, repository.today.awaitUntil { it.pendingOperations == 6 }.pendingOperations)

        // The scheduler enqueued the outbox sync as unique work under this name, held back by
        // constraints until the test driver marks them met.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("forma-workout-outbox-sync").get().single()
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
        // The worker's run is awaited until finished; success drains the outbox, so pending
        // operations drop from 6 to 0.
        val finished = WorkManager.getInstance(context).getWorkInfoByIdFlow(work.id).awaitUntil { it!!.state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, finished!!.state)
        assertEquals(0, repository.today.awaitUntil { it.pendingOperations == 0 }.pendingOperations)
    }

    @Test
    fun secondDeviceIsRefusedAndAnotherMembershipClearsPrivateData() = runBlocking {
        repository.refresh()
        val assignmentId = repository.today.awaitUntil { it.assignment != null }.assignment!!.assignmentId
        // Starting on the phone takes the session's device lease.
        repository.start(assignmentId, "phone")
        // A second device starting the same assignment gets LeaseConflict naming the holder, not a
        // new session.
        val conflict = repository.start(assignmentId, "tablet") as WorkoutResult.LeaseConflict
        assertEquals("phone", conflict.otherDeviceId)

        // Activating another membership's scope clears the previous student's assignment, session,
        // schedule and pending operations.
        repository.activateScope("student-model-robin")
        val cleared = repository.today.awaitUntil { it.assignment == null && it.pendingOperations == 0 }
        assertEquals(null, cleared.session)
        assertEquals(emptyList<Any>(), repository.schedule.first())
    }

    @Test
    fun todayReadsTheDateAgainWhenCollectedAfterMidnight() = runBlocking {
        repository.refresh()
        // The date of the only scheduled assignment becomes this repository's clock.
        var date = repository.schedule.first().single().scheduledDate
        // todayDate is called on each collection, so moving the captured variable moves an already
        // built repository to a new day without rebuilding it.
        val longLived = RoomWorkoutRepository(database, DemoWorkoutRemote(context, DemoAssignmentStore(context), store), WorkoutDataModule.syncScheduler(context), todayDate = { date })
        assertEquals("Lower Strength · Week 3", longLived.today.first().assignment!!.name)
        // One day later there is no assignment, and today reports the new date.
        date = date.plusDays(1)
        val nextDay = longLived.today.first()
        assertEquals(date, nextDay.date)
        assertEquals(null, nextDay.assignment)
    }

    @Test
    fun failedSyncShowsErrorWithNothingCachedOrTheCachedDayWithAWarningAndRetryPullsAgain() {
        // The view model reads through CachedTodayRepository, so a failed refresh can still show a
        // workout saved earlier.
        val viewModel = TodayViewModel(CachedTodayRepository(repository))
        // Offline before any data is cached: the refresh fails and the view model shows Error with
        // the same message.
        validatedNetwork(false)
        val failure = runBlocking { repository.refresh() } as WorkoutResult.Failure
        assertEquals("Offline · using the workout saved on this device", failure.message)
        assertEquals(TodayUiState.Error(failure.message), viewModel.state.awaitUntil { it is TodayUiState.Error })

        validatedNetwork(true)
        // Retry pulls again; online it yields Content with the workout and no warning.
        viewModel.retry()
        val online = viewModel.state.awaitUntil { it is TodayUiState.Content } as TodayUiState.Content
        assertEquals("Lower Strength · Week 3", online.snapshot.workout!!.name)
        assertEquals(null, online.warning)
        // A failing refresh after a good one keeps the cached workout and adds the failure message
        // as a warning.
        validatedNetwork(false)
        runBlocking { repository.refresh() }
        val content = viewModel.state.awaitUntil { it is TodayUiState.Content && it.warning != null } as TodayUiState.Content
        assertEquals(online.snapshot.workout, content.snapshot.workout)
        assertEquals(failure.message, content.warning)

        // A successful sync with no workout for the day is the only way to NoProgram.
        assertEquals(TodayUiState.NoProgram, TodayFeed.Available(content.snapshot.copy(workout = null)).toUiState())
    }

    @Test
    fun activeWorkoutViewModelLogsSetsRestsAndFinishes() {
        runBlocking { repository.refresh() }
        val assignmentId = repository.today.awaitUntil { it.assignment != null }.assignment!!.assignmentId
        val viewModel = ActiveWorkoutViewModel(assignmentId, "phone", repository)
        // Actions are only issued once the session has loaded into state.
        viewModel.state.awaitUntil { it.session != null }

        // Completing a set without reps is refused with a prompt.
        viewModel.completeSet()
        assertEquals("Enter completed reps", viewModel.state.awaitUntil { it.message != null }.message)
        // Inputs drop non-numeric characters: 18.5kg becomes 18.5 and 9x becomes 9.
        viewModel.setWeight("18.5kg")
        viewModel.setReps("9x")
        viewModel.setRpe(8)
        viewModel.state.awaitUntil { it.weight == "18.5" && it.reps == "9" && it.rpe == 8 }
        viewModel.completeSet()
        // A saved set is stored offline, starts the rest timer, moves to set index 1 and clears
        // the reps field.
        var state = viewModel.state.awaitUntil { it.message == "Set saved offline" && it.restSecondsRemaining > 0 }
        assertEquals(18.5, state.session!!.logs.single().weightKg!!, 0.0)
        assertEquals(1, state.nextSetIndex)
        assertEquals("", state.reps)

        viewModel.pauseRest()
        viewModel.state.awaitUntil { it.restPaused }
        viewModel.resumeRest()
        viewModel.state.awaitUntil { !it.restPaused && it.restSecondsRemaining > 0 }
        // Skipping sets the rest to 0; adjustRest then adds 15 seconds, so the timer is positive
        // but at most 15 once it has ticked.
        viewModel.skipRest()
        viewModel.state.awaitUntil { it.restSecondsRemaining == 0 }
        viewModel.adjustRest(15)
        assertTrue(viewModel.state.awaitUntil { it.restSecondsRemaining > 0 }.restSecondsRemaining <= 15)

        // selectSet takes a zero-based index, while the message counts sets from 1.
        viewModel.selectSet(0)
        assertEquals(0, viewModel.state.awaitUntil { it.message == "Editing set 1" }.nextSetIndex)
        // Skipping the selected set marks the set edited above as Skipped.
        viewModel.skipSet()
        viewModel.state.awaitUntil { s -> s.session!!.logs.any { it.status == SetStatus.Skipped } }

        // The note is set first so the pain report carries it.
        viewModel.setNote("Knee hurts")
        viewModel.state.awaitUntil { it.note == "Knee hurts" }
        viewModel.reportPain()
        assertEquals("Coach will see this report", viewModel.state.awaitUntil { it.message == "Coach will see this report" }.message)
        // Skipping the exercise marks every remaining set of it Skipped, three in all, and moves
        // to exercise index 1.
        viewModel.skipExercise()
        state = viewModel.state.awaitUntil { it.session!!.currentExerciseIndex == 1 }
        assertEquals(3, state.session!!.logs.count { it.exerciseId == "goblet-squat" && it.status == SetStatus.Skipped })
        // previousExercise returns to the first exercise.
        viewModel.previousExercise()
        viewModel.state.awaitUntil { it.session!!.currentExerciseIndex == 0 }

        // Finishing from Paused, with sets skipped, ends the session as Partial.
        viewModel.pause()
        viewModel.state.awaitUntil { it.session!!.status == SessionStatus.Paused }
        viewModel.finish()
        assertEquals(SessionStatus.Partial, viewModel.state.awaitUntil { it.session!!.status == SessionStatus.Partial }.session!!.status)
    }
}
