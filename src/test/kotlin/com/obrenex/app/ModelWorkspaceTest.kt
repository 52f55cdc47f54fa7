/*
 * Walks a coach through a model's profile. The coach opens it from the models list, jumps to the
 * chat and back, saves a private note, and schedules one check-in for tomorrow and one in the
 * past, which is refused. Finally the coach opens a logged workout's review. Each action is
 * confirmed by a status text, found with the scroll helpers because the profile is one long
 * scrollable list.
 */
package com.obrenex.app

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.obrenex.testing.signIn
import com.obrenex.testing.waitForText
import java.time.LocalDate
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelWorkspaceTest {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Scrolls the single node with a scroll action until a node with the text is composed. It
     * throws if no such node exists yet.
     */
    private fun scrollTo(text: String) = compose.onNode(hasScrollAction()).performScrollToNode(hasText(text))

    /** Waits until the profile list holds the text, scrolling to it. */
    private fun waitAndScrollTo(text: String) = compose.waitUntil(10_000) { runCatching { scrollTo(text) }.isSuccess }

    @Test
    fun coachKeepsNotesSchedulesCheckInsAndReadsAReview() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.signIn("coach@studio.example", "COACH_PASSWORD_PLACEHOLDER")
            compose.waitForText("Command center")
            // Messaging is active once the inbox lists the coach's conversations.
            compose.onNodeWithText("Inbox").performClick()
            // The inbox lists conversations only once messaging is active, so the model's name
            // there confirms it before the profile is used.
            compose.waitForText("Tania")
            compose.onNodeWithText("Models").performClick()
            compose.waitForText("Tania")
            compose.onNodeWithText("Tania").performClick()
            compose.waitForText("Strength and body composition")
            // Message opens the chat with this model.
            compose.onNodeWithText("Message").performClick()
            // The chat input is a node labelled Message that also has a set-text action. The
            // profile's Message button has no such action, so this waits for the chat itself.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Message") and hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithContentDescription("Back").performClick()
            compose.waitForText("Strength and body composition")

            scrollTo("Add private note")
            // The note field is found by its placeholder text together with the set-text action.
            compose.onNode(hasText("Add private note") and hasSetTextAction()).performTextReplacement("Watch the left knee on split squats.")
            compose.onNodeWithText("Save note").performScrollTo().performClick()
            // The confirmation may first appear below the visible area, so it is waited for and
            // scrolled to in one step.
            waitAndScrollTo("Private note saved")
            scrollTo("Watch the left knee on split squats.")
            // Dismisses the note confirmation before the check-in steps post their own messages.
            compose.onNodeWithText("Dismiss").performClick()

            // LocalDate.toString gives ISO text, which is typed as is. Tomorrow keeps the first
            // check-in in the future whenever the test runs.
            val tomorrow = LocalDate.now().plusDays(1)
            scrollTo("Schedule check-in")
            compose.onNode(hasText("Schedule check-in") and hasSetTextAction()).performTextReplacement(tomorrow.toString())
            compose.onNodeWithText("Schedule").performScrollTo().performClick()
            waitAndScrollTo("Check-in scheduled for $tomorrow")
            // Three days before today must be rejected with the past-date message.
            compose.onNode(hasText("Schedule check-in") and hasSetTextAction()).performTextReplacement(LocalDate.now().minusDays(3).toString())
            compose.onNodeWithText("Schedule").performScrollTo().performClick()
            waitAndScrollTo("Check-ins cannot be scheduled in the past.")

            scrollTo("Lower Strength A")
            compose.onNodeWithText("Lower Strength A").performClick()
            // The review shows the logged pain report and per-set rows. Several sets share the
            // same prefix, so the first match is checked.
            compose.waitForText("Pain · Left knee", substring = true)
            compose.onAllNodes(hasText("Goblet squat · set 1", substring = true)).onFirst().assertExists()
            compose.onNodeWithContentDescription("Back").performClick()
            compose.waitForText("Lower Strength A")
        }
    }
}
