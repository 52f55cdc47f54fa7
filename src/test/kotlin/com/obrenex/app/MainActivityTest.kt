/*
 * Smoke tests for the main activity. They cover sign-in validation, a student reaching today's
 * workout and signing out, a coach reaching the overview and the models tab, and an invite link
 * filling the invitation code. A last test renders the active-workout screen directly with a
 * session that has no current exercise. Tests that involve the student call validatedNetwork and
 * approvedStudentOnboarding before the launch, so that state is already prepared when the activity
 * starts.
 */
package com.obrenex.app

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.obrenex.app.di.DemoOnboardingRemote
import com.obrenex.app.di.IdentityModule
import com.obrenex.domain.workout.AssignmentProjection
import com.obrenex.domain.workout.SessionStatus
import com.obrenex.domain.workout.WorkoutSessionSnapshot
import com.obrenex.feature.activeworkout.ActiveWorkoutScreen
import com.obrenex.feature.activeworkout.ActiveWorkoutUiState
import com.obrenex.testing.approvedStudentOnboarding
import com.obrenex.testing.signIn
import com.obrenex.testing.validatedNetwork
import com.obrenex.testing.waitForText
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun signInScreenRefusesAnEmptyPassword() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Welcome to Forma")
            compose.onNodeWithContentDescription("Forma brand mark").assertExists()
            // An empty password must be refused with a message before any account lookup succeeds.
            compose.signIn("tania", "")
            compose.waitForText("Enter your email or username and password.")
        }
    }

    @Test
    fun studentReachesTodaysWorkoutAndSignsOut() {
        validatedNetwork()
        approvedStudentOnboarding("student-model-tania")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.signIn("tania", "tania12")
            // Waits up to 15 seconds for the assigned program's title on the student home. The
            // match is by substring because the card surrounds the title with other text.
            compose.waitUntil(15_000) { compose.onAllNodes(hasText("Mira · 7-Day Home Glute Growth", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithTag("today_workout").assertExists()
            compose.onNodeWithText("Profile").performClick()
            // The log-out action sits low on the profile screen, so it is scrolled into view
            // before the click.
            compose.onNodeWithText("Log out current account").performScrollTo().performClick()
            // Logging out lands on the saved-profile picker rather than on a blank sign-in form.
            compose.waitForText("Choose your profile")
            // The saved account carries its avatar initial.
            compose.onNodeWithText("Tania").assertExists()
        }
    }

    @Test
    fun coachReachesTheOverview() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.signIn("coach@studio.example", "COACH_PASSWORD_PLACEHOLDER")
            compose.waitForText("Command center")
            compose.waitForText("Tania")
            compose.onNodeWithText("Models").performClick()
            compose.waitForText("Robin")
        }
    }

    @Test
    fun inviteLinkFillsTheInvitationCodeForAUserWithoutMembership() {
        // A VIEW intent carrying an invite code in its query, pinned to MainActivity, so the
        // activity receives the link as its launch intent.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("rostam://invite?code=studio2026"))
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(link).use {
            compose.signIn("coach@studio.example", "COACH_PASSWORD_PLACEHOLDER")
            compose.waitForText("Command center")
            // Clears the active membership through the same preferences factory the app uses, so
            // the signed-in coach becomes a user without membership. runBlocking finishes the
            // write before the waits below begin.
            runBlocking { IdentityModule.preferences(ApplicationProvider.getApplicationContext(), DemoOnboardingRemote()).setActiveMembership(null) }
            compose.waitForText("Join your coach")
            compose.waitForText("Studio Coaching Lab")
            // The code from the link must appear, in upper case, as the value of an editable
            // field.
            compose.onNode(hasText("STUDIO2026") and hasSetTextAction()).assertExists()
        }
    }

    @Test
    fun activeWorkoutWithoutACurrentExerciseShowsAMessage() {
        // An assignment with empty lists, zero counts and null optional fields. The session built
        // on it is in progress but has nothing to show as its current exercise.
        val assignment = AssignmentProjection("empty", 1, LocalDate.of(2026, 1, 5), "Empty day", emptyList(), 0, null, emptyList(), 0)
        val session = WorkoutSessionSnapshot("session:empty:v1", assignment, SessionStatus.InProgress, 0, null, 0, null, null, emptyList(), emptyList(), "phone", 0)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                activity.setContent {
                    // Every callback is a no-op lambda, because only rendering is checked.
                    // Replacing the activity's content keeps navigation and sign-in out of the
                    // test.
                    ActiveWorkoutScreen(ActiveWorkoutUiState(loading = false, session = session), {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {})
                }
            }
            compose.waitForText("Workout unavailable")
        }
    }
}
