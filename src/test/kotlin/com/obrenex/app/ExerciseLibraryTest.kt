/*
 * Drives the exercise library end to end as a signed-in coach. The test launches the main
 * activity, filters the catalogue by mode, search text and muscle, and marks one exercise as a
 * favourite. It then opens and closes an exercise card, and finally creates, finds, duplicates and
 * archives a custom exercise. Data arrives asynchronously, so every step waits on visible text or
 * semantics rather than on timing, and the type helper scrolls a lazy list before editing a field.
 */
package com.obrenex.app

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
import com.obrenex.testing.signIn
import com.obrenex.testing.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExerciseLibraryTest {
    /**
     * The empty rule attaches to whichever activity ActivityScenario launches, so the test starts
     * MainActivity itself instead of setting content.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Finds an editable field by its label. It first scrolls the one node that has a
     * scroll-to-index action until a node with both that text and a set-text action is composed,
     * then replaces the field's whole value. The scroll has to come first: a lazy list composes
     * only what is on screen, so the second lookup would find nothing for a field below the fold.
     */
    private fun type(label: String, value: String) {
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(label) and hasSetTextAction())
        compose.onNode(hasText(label) and hasSetTextAction()).performTextReplacement(value)
    }

    @Test
    fun coachFiltersFavouritesOpensAndManagesCustomExercises() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.signIn("coach@studio.example", "COACH_PASSWORD_PLACEHOLDER")
            compose.waitForText("Command center")
            compose.onNodeWithText("Exercises").performClick()
            // Loading the catalogue can outlast the default wait, hence the 20-second timeout and
            // the substring match on the status line.
            compose.waitForText("Offline catalogue", substring = true, timeoutMillis = 20_000)

            compose.onNodeWithText("Gym").performClick()
            type("Search exercise, muscle, or equipment", "squat")
            compose.waitForText("Barbell back squat")
            compose.onNodeWithText("Quadriceps").performScrollTo().performClick()
            // Once the muscle filter applies, no row subtitle may still start with the other
            // muscle. Waiting for those rows to disappear makes sure the favourite tap below lands
            // on a filtered row.
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("Glutes ·", substring = true)).fetchSemanticsNodes().isEmpty() }
            // Favourite buttons describe the action they would take: "to favorites" on unmarked
            // rows and "from favorites" on marked ones. After one tap, exactly one row must carry
            // the removal description.
            compose.onAllNodes(hasContentDescription("to favorites", substring = true)).onFirst().performClick()
            compose.waitUntil(5_000) { compose.onAllNodes(hasContentDescription("from favorites", substring = true)).fetchSemanticsNodes().size == 1 }
            compose.onNodeWithText("Favorites").performClick()
            // With the favourites filter on, every row left is a favourite, so no "to favorites"
            // description may remain.
            compose.waitUntil(5_000) { compose.onAllNodes(hasContentDescription("to favorites", substring = true)).fetchSemanticsNodes().isEmpty() }
            compose.onAllNodes(hasContentDescription("from favorites", substring = true)).onFirst().assertExists()

            // Clearing the filters brings the squat row back, which is then tapped to open its
            // card.
            compose.onNodeWithText("Clear").performClick()
            compose.waitForText("Barbell back squat")
            compose.onNodeWithText("Barbell back squat").performClick()
            // The tutorial section is shown only inside the exercise card, so its text confirms
            // the card opened.
            compose.waitForText("Video tutorial")
            compose.onNodeWithContentDescription("Close exercise card").performClick()

            // A custom exercise: create it, find it in the library, duplicate and archive it.
            compose.onNodeWithContentDescription("Create custom exercise").performClick()
            compose.waitForText("New custom exercise")
            type("Name", "Sled push")
            type("Primary muscle", "Quadriceps")
            type("Equipment", "Sled")
            type("Movement pattern", "Push")
            type("Execution", "Drive through the floor with a long lean.")
            // The save button sits at the end of the form and must be scrolled into composition
            // before it can be clicked.
            compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Save exercise"))
            compose.onNodeWithText("Save exercise").performClick()
            compose.waitForText("Exercises")
            type("Search exercise, muscle, or equipment", "sled")
            compose.waitForText("Equipment")
            // performScrollToNode throws until the search results include the new exercise.
            // runCatching turns each attempt into true or false, so waitUntil keeps retrying for
            // up to five seconds.
            compose.waitUntil(5_000) { runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Sled push")) }.isSuccess }

            compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Manage custom exercises"))
            compose.onNodeWithText("Manage custom exercises").performClick()
            compose.waitForText("Custom exercises")
            compose.onNodeWithText("Duplicate").performClick()
            compose.waitForText("Exercise duplicated")
            compose.waitForText("Sled push copy")
            // The original and its copy both offer Archive, and the first match is taken.
            compose.onAllNodes(hasText("Archive")).onFirst().performClick()
            compose.waitForText("Exercise archived")
            compose.waitForText("Archived", substring = true)
        }
    }
}
