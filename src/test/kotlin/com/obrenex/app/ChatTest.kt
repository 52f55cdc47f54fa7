/*
 * End-to-end chat test through the real activity. A student signs in, opens the coach
 * conversation, checks that an empty send is refused, then sends a message with a shared exercise.
 * The student logs out, the coach signs in, and the test checks that the message arrives unread
 * and becomes read once opened. Every step waits for visible text before acting, since sync and
 * navigation finish asynchronously.
 */
package com.obrenex.app

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.obrenex.testing.approvedStudentOnboarding
import com.obrenex.testing.signIn
import com.obrenex.testing.validatedNetwork
import com.obrenex.testing.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun studentMessagesTheCoachWithAnExerciseAndTheCoachReadsIt() {
        validatedNetwork()
        approvedStudentOnboarding("student-model-tania")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.signIn("tania", "tania12")
            // Sign-in and the first load get a longer 20-second wait.
            compose.waitForText("Today", timeoutMillis = 20_000)
            compose.onNodeWithText("Coach").performClick()
            compose.waitForText("Jonas Weller")
            compose.onNodeWithText("Jonas Weller").performClick()

            // An empty message is refused by the repository; Dismiss clears the error.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Message") and hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            // Sends while the message field is still empty.
            compose.onNodeWithContentDescription("Send").performClick()
            compose.waitForText("Write a message or add an attachment.")
            compose.onNodeWithText("Dismiss").performClick()
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("Write a message or add an attachment.")).fetchSemanticsNodes().isEmpty() }

            // The field is matched by its Message text together with a set-text action, so it
            // picks the input and not other Message text.
            compose.onNode(hasText("Message") and hasSetTextAction()).performTextInput("Is this right for my knee?")
            compose.onNodeWithContentDescription("Attach").performClick()
            compose.onNodeWithText("Share an exercise").performClick()
            compose.waitForText("Glute bridge")
            // Scrolls to the exercise before clicking, since the picker list may place it off
            // screen.
            compose.onNodeWithText("Glute bridge").performScrollTo().performClick()
            compose.onNodeWithContentDescription("Send").performClick()
            // The sent message shows the shared exercise as Exercise · followed by its name.
            compose.waitForText("Exercise · Glute bridge")

            compose.onNodeWithContentDescription("Back").performClick()
            compose.onNodeWithText("Profile").performClick()
            // Logs out only the current account, then adds a second account so the coach can sign
            // in.
            compose.onNodeWithText("Log out current account").performScrollTo().performClick()
            compose.waitForText("Add another account")
            compose.onNodeWithText("Add another account").performClick()
            compose.signIn("coach@studio.example", "COACH_PASSWORD_PLACEHOLDER")
            compose.waitForText("Command center")
            compose.onNodeWithText("Inbox").performClick()
            // The student's message leaves the coach with one unread conversation.
            compose.waitForText("1 unread")
            compose.onNodeWithText("Is this right for my knee?").performClick()
            compose.waitForText("Exercise · Glute bridge")
            compose.onNodeWithContentDescription("Back").performClick()
            // Opening and leaving the conversation marks it read, so the unread count must
            // disappear.
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("1 unread")).fetchSemanticsNodes().isEmpty() }
        }
    }
}
