/*
 * Has a coach build a program from scratch and a student then see it. The coach names the program,
 * renames its first day to today's weekday, adds an exercise with five sets, and shows that an
 * empty extra week fails the draft check until it is deleted. The coach then assigns the program
 * to the student, duplicates it and archives the copy, and switches accounts so the student can
 * find the day in her Program tab. The scroll helper retries because the builder is a lazy list
 * whose items compose only near the viewport.
 */
package com.obrenex.app

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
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
import com.obrenex.testing.approvedStudentOnboarding
import com.obrenex.testing.signIn
import com.obrenex.testing.validatedNetwork
import com.obrenex.testing.waitForText
import java.time.LocalDate
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProgramBuilderTest {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Retries scrolling for up to ten seconds, because performScrollToNode throws until a matching
     * node exists in the list. It returns as soon as one attempt succeeds.
     */
    private fun scrollTo(matcher: androidx.compose.ui.test.SemanticsMatcher) =
        compose.waitUntil(10_000) { runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(matcher) }.isSuccess }

    /**
     * Scrolls to the field labelled with the text, then replaces its value. The second lookup
     * needs the scroll to have composed the field.
     */
    private fun type(label: String, value: String) {
        scrollTo(hasText(label) and hasSetTextAction())
        compose.onNode(hasText(label) and hasSetTextAction()).performTextReplacement(value)
    }

    @Test
    fun coachBuildsAndAssignsAProgramThatTheStudentThenSees() {
        validatedNetwork()
        approvedStudentOnboarding("student-model-tania")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.signIn("coach@studio.example", "COACH_PASSWORD_PLACEHOLDER")
            compose.waitForText("Command center")
            compose.onNodeWithText("Programs").performClick()
            compose.waitForText("Mira · 7-Day Home Glute Growth", timeoutMillis = 20_000)
            // The button text is matched exactly, leading space included.
            compose.onNodeWithText(" New").performClick()
            compose.waitForText("PROGRAM BUILDER")
            type("Program name", "Leg block")
            compose.waitForText("Leg block")

            // A day on today's weekday, with one exercise from the picker.
            scrollTo(hasContentDescription("More section actions") and hasAnySibling(hasText("Workout 1 · day 1")))
            compose.onNode(hasContentDescription("More section actions") and hasAnySibling(hasText("Workout 1 · day 1"))).performClick()
            compose.onNodeWithText("Rename").performClick()
            scrollTo(hasSetTextAction() and hasText("Name|weekday 1–7"))
            // The rename field takes a name and a weekday separated by a bar. dayOfWeek.value runs
            // from Monday 1 to Sunday 7, so on a Wednesday the text is "Lower|3" and the header
            // becomes "Lower · day 3", making the day fall on today.
            compose.onNode(hasSetTextAction() and hasText("Name|weekday 1–7")).performTextReplacement("Lower|${LocalDate.now().dayOfWeek.value}")
            compose.onNodeWithText("Done").performClick()
            compose.waitForText("Lower · day ${LocalDate.now().dayOfWeek.value}")
            scrollTo(hasContentDescription("Add exercise"))
            compose.onNodeWithContentDescription("Add exercise").performClick()
            compose.waitForText("Search exercise, muscle, or equipment")
            compose.onNode(hasText("Search exercise, muscle, or equipment") and hasSetTextAction()).performTextReplacement("squat")
            // Results in the picker carry " Add exercise" buttons. The wait covers the search that
            // runs after the text changes.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText(" Add exercise")).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(hasText(" Add exercise")).onFirst().performClick()
            compose.waitForText("PROGRAM BUILDER")
            type("Sets", "5")
            // The sets field's semantics hold both its label and its value, so one node must match
            // both texts.
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("Sets") and hasText("5")).fetchSemanticsNodes().isNotEmpty() }

            // A second week without workouts fails the check; removed again, the draft is ready.
            scrollTo(hasText(" Add week"))
            compose.onNodeWithText(" Add week").performClick()
            scrollTo(hasText("Week 2"))
            scrollTo(hasText("Check draft"))
            compose.onNodeWithText("Check draft").performClick()
            // A week without any workout day makes the draft check name that week as an error.
            compose.waitForText("Phase 1 / Week 2 needs a workout day")
            scrollTo(hasText("Week 2"))
            // The overflow button is paired with the second week's header by sibling, so the first
            // week stays untouched.
            compose.onNode(hasContentDescription("More section actions") and hasAnySibling(hasText("Week 2"))).performClick()
            compose.onNodeWithText("Delete").performClick()
            scrollTo(hasText("Check draft"))
            compose.onNodeWithText("Check draft").performClick()
            compose.waitForText("The draft is ready to assign.")
            compose.onNodeWithText("Assign program").performClick()
            compose.onNodeWithText("Tania").performClick()
            compose.onNodeWithText("Assign").performClick()
            // The status text confirms the assignment by naming the student as its target.
            compose.waitForText("to Tania", substring = true)

            // Back in the list: duplicate, then archive the copy.
            scrollTo(hasContentDescription("Back"))
            compose.onNodeWithContentDescription("Back").performClick()
            compose.waitForText("Leg block")
            // The program's menu button is found through an ancestor row showing the program's
            // name, since every row has the same description.
            compose.onNode(hasContentDescription("More program actions") and hasAnyAncestor(hasText("Leg block"))).performClick()
            compose.onNodeWithText("Duplicate").performClick()
            compose.waitForText("Leg block copy")
            scrollTo(hasContentDescription("Back"))
            compose.onNodeWithContentDescription("Back").performClick()
            compose.waitForText("Leg block copy")
            compose.onNode(hasContentDescription("More program actions") and hasAnyAncestor(hasText("Leg block copy"))).performClick()
            compose.onNodeWithText("Archive").performClick()
            // Archived programs leave the list, so the copy's name must disappear entirely.
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("Leg block copy")).fetchSemanticsNodes().isEmpty() }

            // The student sees the assigned day in her Program.
            compose.onNodeWithText("Overview").performClick()
            // The overview shows the coach's own name, and tapping it opens the account screen
            // used to log out.
            compose.waitForText("Demo Coach")
            compose.onNodeWithText("Demo Coach").performClick()
            compose.onNodeWithText("Log out current account").performScrollTo().performClick()
            compose.waitForText("Add another account")
            compose.onNodeWithText("Add another account").performClick()
            compose.signIn("tania", "tania12")
            compose.waitForText("Today", timeoutMillis = 20_000)
            compose.onNodeWithText("Program").performClick()
            // The student's program lists the assigned day as the program name followed by the
            // renamed day. The wait is long because the assignment has to reach the student's
            // account first.
            compose.waitForText("Leg block · Lower", substring = true, timeoutMillis = 20_000)
        }
    }
}
