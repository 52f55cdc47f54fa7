/*
 * Exercises the coach-side program repository against a Room database and the demo assignment
 * store: seeding, list actions, and the editor's edits, validation and assignment. The repository
 * publishes into the same demo assignment store that DemoWorkoutRemote reads. So a publish here
 * becomes the student's pulled assignments. Each test instance opens its own database and closes
 * it afterwards. The list and editor view models apply changes asynchronously, so every check
 * waits on the state flow until the repository's data reflects the change.
 */
package com.obrenex.core.program

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.obrenex.app.di.DemoWorkoutRemote
import com.obrenex.app.di.DemoOnboardingRemote
import com.obrenex.app.di.EnvironmentModule
import com.obrenex.app.di.IdentityModule
import com.obrenex.app.di.ProgramModule
import com.obrenex.core.exercise.BundledExercises
import com.obrenex.core.model.AppRole
import com.obrenex.domain.identity.RedeemedMembership
import com.obrenex.domain.program.ExerciseGroupType
import com.obrenex.domain.program.ProgramDraft
import com.obrenex.domain.program.ProgramNodeType
import com.obrenex.domain.program.ProgramResult
import com.obrenex.domain.program.ProgramStatus
import com.obrenex.domain.program.WorkoutSection
import com.obrenex.domain.workout.PullResult
import com.obrenex.feature.programbuilder.ProgramEditorViewModel
import com.obrenex.feature.programbuilder.ProgramListViewModel
import com.obrenex.testing.awaitUntil
import com.obrenex.testing.validatedNetwork
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProgramJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val database = ProgramModule.programDatabase(context)
    private val store = EnvironmentModule.demoAssignmentStore(context)
    /**
     * Wired to publish into store, so store.current shows exactly what bootstrap or an assignment
     * wrote for a membership id.
     */
    private val repository = ProgramModule.programRepository(database, EnvironmentModule.programPublisher(store), EnvironmentModule.programBootstrap())

    @After
    fun close() = database.close()

    /**
     * Takes the current snapshot of one program; the !! means the id must exist, which callers
     * ensure by only passing ids they created or first saw in the list.
     */
    private fun program(id: String): ProgramDraft = runBlocking { repository.observeProgram(id).first()!! }

    @Test
    fun bootstrapSeedsOnceAndPublishesTaniasProgramToHerWorkouts() = runBlocking {
        // Calling bootstrap twice shows seeding happens once: the second call adds no duplicate
        // programs.
        repository.bootstrap()
        repository.bootstrap()
        val programs = repository.programs.first()
        // Ids are sorted so the check does not depend on the order the repository lists programs.
        assertEquals(listOf("seed-avery-4-week-recomp-v2", "seed-mira-home-glute-growth"), programs.map { it.id }.sorted())
        assertTrue(programs.all { it.status == ProgramStatus.Published })
        // Bootstrap also seeds three models, the students programs can be assigned to.
        assertEquals(3, repository.models.first().size)

        // Seeding published dated workouts for each model's membership id; every item's name
        // starts with its source program's name.
        val published = store.current("student-model-tania")
        assertTrue(published.isNotEmpty())
        assertTrue(published.all { it.name.startsWith("Mira · 7-Day Home Glute Growth · ") })
        assertTrue(store.current("student-model-robin").isNotEmpty())

        // The student's demo remote pulls what the coach published for her membership.
        val identity = IdentityModule.preferences(context, DemoOnboardingRemote())
        // The remote pulls for whichever membership is active, so the student's is set first, and
        // the network is made validated so the pull is not refused as offline.
        identity.setActiveMembership(RedeemedMembership("studio-coaching", "student-model-tania", AppRole.Student))
        validatedNetwork()
        val pulled = DemoWorkoutRemote(context, store, identity).pullAssignments() as PullResult.Success
        // The pull returns the same assignments, in the same order, that the coach side published.
        assertEquals(published.map { it.assignmentId }, pulled.assignments.map { it.assignmentId })
    }

    @Test
    fun createDuplicateAndArchiveFromTheList() {
        val list = ProgramListViewModel(repository)
        var created = ""
        // create reports the new id through the callback, and the list is awaited until it
        // contains that id.
        list.create { created = it }
        list.state.awaitUntil { it.any { p -> p.id == created } }
        // A new program starts with exactly one phase, week, day and Strength section, with
        // numbered default names.
        val fresh = program(created)
        val phase = fresh.phases.single()
        assertEquals("Phase 1", phase.name)
        assertEquals("Week 1", phase.weeks.single().name)
        assertEquals("Workout 1", phase.weeks.single().days.single().name)
        assertEquals(WorkoutSection.Strength, phase.weeks.single().days.single().sections.single().type)

        val section = phase.weeks.single().days.single().sections.single()
        // An exercise is added before duplicating so the copy's contents, not just its shell, can
        // be checked.
        runBlocking { repository.addExercise(created, BundledExercises.items.first(), sectionId = section.id) }
        var copy = ""
        list.duplicate(created) { copy = it }
        list.state.awaitUntil { it.any { p -> p.id == copy } }
        val duplicated = program(copy)
        assertEquals("${fresh.name} copy", duplicated.name)
        val copiedSection = duplicated.phases.single().weeks.single().days.single().sections.single()
        assertEquals(listOf(BundledExercises.items.first().id), copiedSection.exercises.map { it.catalogExerciseId })
        // The copy gets fresh section ids and the source still holds exactly one exercise, so
        // duplication neither moves nor shares children.
        assertFalse(copiedSection.id == section.id)
        assertEquals(1, program(created).exercises.size)

        // Archiving drops the copy from the list state, leaving only the original.
        list.archive(copy)
        assertEquals(listOf(created), list.state.awaitUntil { it.none { p -> p.id == copy } }.map { it.id })
    }

    @Test
    fun editorActionsValidationAndAssignment() {
        // bootstrap runs first so the three models exist for assignment; create returns the new
        // program's id.
        val id = runBlocking { repository.bootstrap(); repository.create("Strength block") }
        val editor = ProgramEditorViewModel(id, repository)
        // The editor loads the program and the models together; the day is captured here and its
        // id reused after later edits.
        val day = editor.state.awaitUntil { it.program != null && it.models.size == 3 }.program!!.phases.single().weeks.single().days.single()

        // Validation names the empty day; assign then runs the same check and shows that error as
        // its message instead of assigning.
        editor.validate()
        assertEquals(listOf("Workout 1 needs an exercise"), editor.state.awaitUntil { it.validation != null }.validation!!.errors)
        editor.assign("student-model-tania")
        assertEquals("Workout 1 needs an exercise", editor.state.awaitUntil { it.message != null }.message)
        // Clearing the message keeps a stale one from satisfying the next wait on message.
        editor.clearMessage()

        // Sets the program's metadata; only the description is checked afterwards.
        editor.details("Strength block", "Heavy basics", "Strength", "Intermediate", 6, "Lower", LocalDate.of(2026, 12, 14), null)
        editor.state.awaitUntil { it.program!!.description == "Heavy basics" }
        val section = day.sections.single()
        runBlocking {
            BundledExercises.items.take(3).forEach { repository.addExercise(id, it, sectionId = section.id) }
        }
        var exercises = editor.state.awaitUntil { it.program!!.exercises.size == 3 }.program!!.exercises.sortedBy { it.position }
        // Out-of-range values are clamped on update: 99 sets become 20, 5000 seconds of rest
        // become 900, and RPE 12 becomes 10, as the waits below show.
        editor.update(exercises[0].copy(sets = 99, restSeconds = 5_000, rpe = 12))
        var first = editor.state.awaitUntil { s -> s.program!!.exercises.any { it.sets == 20 } }.program!!.exercises.single { it.id == exercises[0].id }
        assertEquals(900, first.restSeconds)
        assertEquals(10, first.rpe)
        // Turns off mandatory and substitution; the exercise is found again as the only one that
        // is not mandatory.
        editor.options(first.id, mandatory = false, substitutions = false)
        first = editor.state.awaitUntil { s -> s.program!!.exercises.any { !it.mandatory } }.program!!.exercises.single { !it.mandatory }
        assertFalse(first.allowSubstitution)
        // move shifts by a delta: +1 takes the exercise from the lowest position to position 1.
        editor.move(first.id, 1)
        editor.state.awaitUntil { s -> s.program!!.exercises.single { it.id == first.id }.position == 1 }
        // Grouping joins the exercise with a neighbour into a superset of exactly two.
        editor.group(first.id, ExerciseGroupType.Superset)
        editor.state.awaitUntil { s -> s.program!!.exercises.count { it.groupType == ExerciseGroupType.Superset } == 2 }
        // Grouping the exercise before it pulls it from that superset, which is dissolved, not left with one member.
        val leading = editor.state.value.program!!.exercises.minBy { it.position }
        editor.group(leading.id, ExerciseGroupType.Superset)
        val regrouped = editor.state.awaitUntil { s -> s.program!!.exercises.single { it.id == leading.id }.groupId != null }.program!!.exercises
        // Afterwards only the two newly paired exercises carry a groupId; the one left behind has
        // none.
        assertEquals(listOf(first.id, leading.id).sorted(), regrouped.filter { it.groupId != null }.map { it.id }.sorted())
        // Passing null ungroups, which also dissolves the pair, so no exercise keeps a groupId.
        runBlocking { repository.groupExercise(first.id, null) }
        editor.state.awaitUntil { s -> s.program!!.exercises.none { it.groupId != null } }
        // Duplicating adds a fourth exercise and removing the source brings the count back to
        // three.
        editor.duplicateExercise(first.id)
        editor.state.awaitUntil { it.program!!.exercises.size == 4 }
        editor.remove(first.id)
        editor.state.awaitUntil { it.program!!.exercises.size == 3 }

        // The last day of a week cannot go; a second one can be added, renamed, moved, duplicated and removed.
        editor.removeNode(ProgramNodeType.Day, day.id)
        // The refusal arrives as a message and the day is kept.
        assertEquals("A program must keep at least one day", editor.state.awaitUntil { it.message != null }.message)
        val week = editor.state.value.program!!.phases.single().weeks.single()
        editor.addNode(week.id, ProgramNodeType.Day)
        var days = editor.state.awaitUntil { it.program!!.phases.single().weeks.single().days.size == 2 }.program!!.phases.single().weeks.single().days
        val added = days.single { it.id != day.id }
        // A pipe in the name also sets the weekday: Upper|5 gives the name Upper and weekday 5.
        editor.renameNode(ProgramNodeType.Day, added.id, "Upper|5")
        days = editor.state.awaitUntil { s -> s.program!!.phases.single().weeks.single().days.any { it.name == "Upper" } }.program!!.phases.single().weeks.single().days
        assertEquals(5, days.single { it.id == added.id }.weekday)
        // Moving by -1 makes the added day the first in its week.
        editor.moveNode(ProgramNodeType.Day, added.id, -1)
        editor.state.awaitUntil { s -> s.program!!.phases.single().weeks.single().days.minBy { it.position }.id == added.id }
        // Adding a node under a day with a section type adds a Core section next to the existing
        // one.
        editor.addNode(added.id, ProgramNodeType.Section, WorkoutSection.Core)
        editor.state.awaitUntil { s -> s.program!!.phases.single().weeks.single().days.single { it.id == added.id }.sections.size == 2 }
        // Duplicating the week copies its days, including the added one, into a second week.
        editor.duplicateNode(ProgramNodeType.Week, week.id)
        editor.state.awaitUntil { it.program!!.phases.single().weeks.size == 2 }
        // Removing the added day touches only the original week; the copy keeps its own version of
        // that day.
        editor.removeNode(ProgramNodeType.Day, added.id)
        editor.state.awaitUntil { s -> s.program!!.phases.single().weeks.single { it.id == week.id }.days.size == 1 }

        // The copied week still has the added (now removed) day's copy without exercises.
        editor.validate()
        // Exactly one error remains: the copied day in the second week, which has no exercises.
        assertTrue(editor.state.awaitUntil { it.validation != null }.validation!!.errors.single().endsWith("needs an exercise"))
        val copiedWeek = editor.state.value.program!!.phases.single().weeks.single { it.id != week.id }
        // Once the copied week is gone, every day has an exercise and validation passes.
        editor.removeNode(ProgramNodeType.Week, copiedWeek.id)
        editor.state.awaitUntil { it.program!!.phases.single().weeks.size == 1 }
        editor.validate()
        assertTrue(editor.state.awaitUntil { it.validation?.valid == true }.validation!!.valid)

        // An id that matches no model is refused with Choose a model before anything is published.
        editor.assign("student-model-nobody")
        assertEquals("Choose a model", editor.state.awaitUntil { it.message == "Choose a model" }.message)
        editor.assign("student-model-tania")
        // Success names the model the program went to.
        val message = editor.state.awaitUntil { it.message?.startsWith("Assigned") == true }.message!!
        assertTrue(message, message.endsWith("to Tania"))
        // Assigning publishes the program and writes its days into the store, named program · day.
        assertEquals(ProgramStatus.Published, program(id).status)
        assertTrue(store.current("student-model-tania").any { it.name == "Strength block · Workout 1" })
        // Removing the only phase fails, the same last-node rule applied to days.
        assertTrue(runBlocking { repository.removeNode(id, ProgramNodeType.Phase, program(id).phases.single().id) } is ProgramResult.Failure)
    }
}
