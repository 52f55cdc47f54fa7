/*
 * Signs in as the demo student, opens the Program tab and checks the assigned program's summary
 * and today's expanded training. It then opens an exercise card and checks its prescription and
 * tutorial link. After the activity closes, the test builds a repository over the same exercise
 * database to confirm that opening the card recorded the exercise as recently viewed for the
 * student's account.
 */
package com.obrenex.app

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.obrenex.app.di.ExerciseModule
import com.obrenex.core.exercise.BundledOnlyExerciseRemote
import com.obrenex.testing.approvedStudentOnboarding
import com.obrenex.testing.signIn
import com.obrenex.testing.validatedNetwork
import com.obrenex.testing.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StudentProgramTest {
    // The v2 rule runs composition effects on the main thread, as a device does; the older rule let
    // a Room flow's value reach the new exercise-card dialog from Room's thread, where it was lost.
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun programListsTheAssignedDaysAndOpensAnExerciseCard() {
        validatedNetwork()
        approvedStudentOnboarding("student-model-tania")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.signIn("tania", "tania12")
            // The home screen's heading is the signal that the student's data has loaded, which
            // can take up to 20 seconds.
            compose.waitForText("TODAY'S PROTOCOL", timeoutMillis = 20_000)
            compose.onNodeWithText("Program").performClick()
            compose.waitForText("Mira · 7-Day Home Glute Growth")
            compose.onNodeWithText("28 trainings", substring = true).assertExists()
            compose.onNodeWithText("TODAY").assertExists()
            // Today's training starts expanded with its exercises.
            val exercise = compose.onAllNodes(hasContentDescription("exercise card", substring = true) and hasContentDescription("Open ", substring = true)).onFirst()
            exercise.performScrollTo().performClick()
            compose.waitForText("Exercise card")
            compose.waitForText("Prescription")
            // Glute bridges come again on days 4 and 7 with other sets; the card keeps the tapped day's.
            compose.onNodeWithText("4 sets · 20 reps · 60s rest", substring = true).assertExists()
            // The tutorial section is opened, and the browser action appearing confirms a link is
            // available.
            compose.onNodeWithText("Video tutorial").performScrollTo().performClick()
            compose.waitUntil(5_000) { compose.onAllNodes(hasContentDescription("Open tutorial in browser")).fetchSemanticsNodes().isNotEmpty() }
        }
        // Built after the scenario closes, on the same context's database, preferences and bundled
        // catalogue. The remote serves only bundled data, so nothing here depends on the network.
        val repository = ExerciseModule.exerciseRepository(
            ExerciseModule.exerciseDatabase(ApplicationProvider.getApplicationContext()),
            ExerciseModule.exercisePreferences(ApplicationProvider.getApplicationContext()),
            BundledOnlyExerciseRemote(),
            ExerciseModule.bundledExerciseCatalog(ApplicationProvider.getApplicationContext()),
        )
        // Scopes the repository to the student's account, since recents are kept per account.
        runBlocking { repository.setAccountScope("model-tania", false) }
        // The first emission of a recent-only query in Home mode must include the exercise opened
        // above.
        val recent = runBlocking { repository.observe(com.obrenex.domain.exercise.ExerciseQuery(com.obrenex.domain.exercise.WorkoutMode.Home, recentOnly = true)).first() }
        assertTrue(recent.isNotEmpty())
    }
}
