/*
 * Tests the exercise repository and its view models against a Robolectric database. The tests
 * cover catalogue merging on refresh, the fallback when the bundled asset fails, per-account
 * favourites and recents, and custom-exercise rights and lifecycle. They also cover the library
 * view model remembering its mode and marking opened exercises as recent. All tests share one
 * database and preferences created per test instance, and the database is closed after each one.
 */
package com.obrenex.core.exercise

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.obrenex.app.di.ExerciseModule
import com.obrenex.domain.exercise.CustomExerciseDraft
import com.obrenex.domain.exercise.Exercise
import com.obrenex.domain.exercise.ExerciseMediaStatus
import com.obrenex.domain.exercise.ExerciseQuery
import com.obrenex.domain.exercise.ExerciseResult
import com.obrenex.domain.exercise.WorkoutMode
import com.obrenex.feature.exerciselibrary.CustomExerciseEditorViewModel
import com.obrenex.feature.exerciselibrary.CustomExerciseManagerViewModel
import com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel
import com.obrenex.testing.awaitUntil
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
class ExerciseJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The database and preferences are passed both to the repository and, in one test, to a second
     * repository with a failing catalogue, so both write the same store.
     */
    private val database = ExerciseModule.exerciseDatabase(context)
    private val preferences = ExerciseModule.exercisePreferences(context)
    private val repository = ExerciseModule.exerciseRepository(
        database, preferences, BundledOnlyExerciseRemote(), ExerciseModule.bundledExerciseCatalog(context),
    )

    /**
     * Closes the database after each test so the next instance opens a fresh one.
     */
    @After
    fun close() = database.close()

    /**
     * Takes only the first emission of the observed query, so a result reflects the store at that
     * moment.
     */
    private fun search(query: ExerciseQuery): List<Exercise> = runBlocking { repository.observe(query).first() }

    @Test
    fun refreshMergesTheImportedCatalogueWithTheCuratedList() = runBlocking {
        assertEquals(ExerciseResult.Success(Unit), repository.refresh())
        val all = WorkoutMode.entries.flatMap { search(ExerciseQuery(it)) }.distinctBy { it.id }
        // The imported catalogue brings the total across all modes above 800 distinct ids, far
        // beyond the curated list alone.
        assertTrue("${all.size} exercises", all.size > 800)
        // The curated push-up takes its media from the imported "Pushups", which is then gone.
        val pushUp = all.single { it.id == "push-up" }
        assertEquals(ExerciseMediaStatus.Ready, pushUp.mediaStatus)
        assertTrue(pushUp.thumbnailUri!!.isNotBlank())
        // The merged-away import no longer appears under its own id.
        assertFalse(all.any { it.id == "fedb-pushups" })
        assertEquals(null, repository.syncState.first().lastError)
    }

    @Test
    fun withoutTheAssetTheCuratedListIsStoredWithTheFailureMessage() = runBlocking {
        // A catalogue whose load always throws, standing in for a missing asset.
        val broken = object : BundledExerciseCatalog {
            override fun load(): List<Exercise> = error("asset missing")
        }
        val curatedOnly = ExerciseModule.exerciseRepository(database, preferences, BundledOnlyExerciseRemote(), broken)
        // Refresh reports the failure instead of throwing, and records the same message as the
        // sync state's last error.
        val failure = curatedOnly.refresh() as ExerciseResult.Failure
        assertEquals("The expanded offline catalogue could not be loaded. The curated library remains available.", failure.message)
        assertEquals(failure.message, curatedOnly.syncState.first().lastError)
        val stored = WorkoutMode.entries.flatMap { search(ExerciseQuery(it)) }.distinctBy { it.id }
        // What is stored is exactly the curated list, matched by id.
        assertEquals(BundledExercises.items.map { it.id }.toSet(), stored.map { it.id }.toSet())
    }

    @Test
    fun filtersFavouritesAndRecentsPerAccount() = runBlocking {
        repository.refresh()
        repository.setAccountScope("coach-demo", true)
        val gym = search(ExerciseQuery(WorkoutMode.Gym))
        assertTrue(gym.all { WorkoutMode.Gym in it.modes })
        val squats = search(ExerciseQuery(WorkoutMode.Gym, text = "squat"))
        assertTrue(squats.isNotEmpty() && squats.size < gym.size)
        // The search text must appear, ignoring case, in the name, aliases or primary muscle of
        // every result.
        assertTrue(squats.all { "squat" in (it.name + it.aliases + it.primaryMuscle).lowercase() })
        val muscle = squats.first().primaryMuscle
        assertTrue(search(ExerciseQuery(WorkoutMode.Gym, text = "squat", muscle = muscle)).all { it.primaryMuscle == muscle })
        val equipment = gym.first().equipment
        assertTrue(search(ExerciseQuery(WorkoutMode.Gym, equipment = equipment)).all { it.equipment == equipment })

        repository.toggleFavorite(squats.first().id)
        assertEquals(listOf(squats.first().id), search(ExerciseQuery(WorkoutMode.Gym, favoritesOnly = true)).map { it.id })
        // Eight views are recorded with 2 ms gaps so their timestamps differ. The recent list then
        // keeps only six of them.
        gym.take(8).forEach { repository.markViewed(it.id); Thread.sleep(2) }
        val recent = search(ExerciseQuery(WorkoutMode.Gym, recentOnly = true))
        assertEquals(6, recent.size)
        assertTrue(recent.all { it.recent })
        // Another account has neither.
        repository.setAccountScope("model-tania", false)
        assertEquals(emptyList<Exercise>(), search(ExerciseQuery(WorkoutMode.Gym, favoritesOnly = true)))
        assertEquals(emptyList<Exercise>(), search(ExerciseQuery(WorkoutMode.Gym, recentOnly = true)))
        // Toggling twice adds and then removes the favourite, leaving the second account with
        // none.
        repository.toggleFavorite(squats.first().id)
        repository.toggleFavorite(squats.first().id)
        assertEquals(emptyList<Exercise>(), search(ExerciseQuery(WorkoutMode.Gym, favoritesOnly = true)))
    }

    @Test
    fun coachManagesCustomExercisesAndStudentsAreRefused() {
        runBlocking { repository.setAccountScope("model-tania", false) }
        // A non-coach scope is refused before any draft validation runs.
        val denied = runBlocking { repository.saveCustomExercise(CustomExerciseDraft(name = "Nope")) } as ExerciseResult.Failure
        assertEquals("Only owners and coaches can manage custom exercises.", denied.message)

        runBlocking { repository.setAccountScope("coach-demo", true) }
        val editor = CustomExerciseEditorViewModel(null, repository)
        editor.update(CustomExerciseDraft(name = "Sled push", primaryMuscle = "Quadriceps", equipment = "Sled", movementPattern = "Push"))
        editor.save()
        // A draft without execution text fails on that field first.
        assertEquals("Add execution instructions.", editor.state.awaitUntil { it.error != null }.error)
        editor.update(editor.state.value.draft.copy(execution = "Drive through the floor.", mode = WorkoutMode.Gym))
        editor.save()
        // savedId is set once the save succeeds, and it identifies the new exercise for the search
        // below.
        val id = editor.state.awaitUntil { it.savedId != null }.savedId!!
        assertEquals("Sled push", search(ExerciseQuery(WorkoutMode.Gym, text = "sled")).single { it.id == id }.name)

        val edit = CustomExerciseEditorViewModel(id, repository)
        // Editing starts only after the existing draft has loaded, so the copy keeps every other
        // field.
        val loaded = edit.state.awaitUntil { !it.loading }.draft
        edit.update(loaded.copy(name = "Heavy sled push"))
        edit.save()
        edit.state.awaitUntil { it.savedId == id }

        val manager = CustomExerciseManagerViewModel(repository)
        manager.duplicate(id)
        assertEquals("Exercise duplicated", manager.state.awaitUntil { it.message != null }.message)
        // Duplicating appends " copy" to the current name, leaving two custom exercises.
        assertEquals(setOf("Heavy sled push", "Heavy sled push copy"), manager.state.awaitUntil { it.exercises.size == 2 }.exercises.map { it.name }.toSet())
        manager.setArchived(id, true)
        assertTrue(manager.state.awaitUntil { s -> s.exercises.any { it.id == id && it.archived } }.message == "Exercise archived")
        manager.setArchived(id, false)
        assertTrue(manager.state.awaitUntil { s -> s.exercises.any { it.id == id && !it.archived } }.message == "Exercise restored")
        // An unknown id gives the same not-found-or-denied message used for refused access.
        manager.setArchived("custom-unknown", true)
        assertEquals("Custom exercise not found or access was denied.", manager.state.awaitUntil { it.message?.startsWith("Custom") == true }.message)
    }

    @Test
    fun libraryModeIsRememberedAndOpeningMarksRecent() {
        runBlocking { repository.refresh() }
        val viewModel = ExerciseLibraryViewModel(repository)
        viewModel.setMode(WorkoutMode.Yoga)
        // Waits for the Yoga list itself, not a moment where the new mode meets the old mode's list.
        val yoga = viewModel.state.awaitUntil { state -> state.mode == WorkoutMode.Yoga && state.exercises.isNotEmpty() && state.exercises.all { WorkoutMode.Yoga in it.modes } }
        // Setting the mode persists it to preferences, and a new view model starts in that mode.
        assertEquals(WorkoutMode.Yoga, runBlocking { preferences.selectedMode.first() })
        assertEquals(WorkoutMode.Yoga, ExerciseLibraryViewModel(repository).state.awaitUntil { it.mode == WorkoutMode.Yoga }.mode)

        viewModel.setMuscle(yoga.exercises.first().primaryMuscle)
        viewModel.toggleFavorites()
        viewModel.state.awaitUntil { it.favoritesOnly && it.muscle != null }
        // Clearing the filters resets both the favourites filter and the muscle filter.
        viewModel.clearFilters()
        viewModel.state.awaitUntil { !it.favoritesOnly && it.muscle == null }

        // Opening an exercise records a view, so the selected exercise comes back marked recent.
        viewModel.open(yoga.exercises.first())
        assertTrue(viewModel.state.awaitUntil { it.selectedExercise != null }.selectedExercise!!.recent)
        viewModel.toggleRecent()
        // With only recents shown, the list holds just the exercise opened above.
        assertEquals(listOf(yoga.exercises.first().id), viewModel.state.awaitUntil { it.recentOnly && it.exercises.size == 1 }.exercises.map { it.id })
    }
}
