/*
 * Runs the full app under Robolectric and reports what the first screen shows. The network fixture
 * and, for non-coach users, student onboarding are set up before the activity launches. The
 * launcher then waits for a composition root, signs in and lets loading settle. Last, it walks the
 * semantics tree for its texts and draws the window into a bitmap.
 */
package com.obrenex.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.obrenex.testing.approvedStudentOnboarding
import com.obrenex.testing.signIn
import com.obrenex.testing.validatedNetwork
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start command (see README): launches MainActivity through the real FormaApplication,
 * manifest and resources, optionally signs in with -Dforma.user / -Dforma.password, prints the
 * text on screen and writes a screenshot to target/forma-screen.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    /**
     * An empty rule attaches to whatever activity ActivityScenario launches rather than starting
     * its own.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun start() {
        validatedNetwork()
        val user = System.getProperty("forma.user").orEmpty()
        // Only non-coach users get onboarding, seeded under the part before '@', so tania@x gives
        // student-model-tania. A blank user skips both this and sign-in.
        if (user.isNotBlank() && !user.startsWith("coach")) approvedStudentOnboarding("student-model-${user.substringBefore('@')}")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitUntil(10_000) { compose.onAllNodes(isRoot()).fetchSemanticsNodes().isNotEmpty() }
            if (user.isNotBlank()) {
                // A missing password property becomes an empty string rather than null.
                compose.signIn(user, System.getProperty("forma.password").orEmpty())
                // Until the sign-in form and every loading indicator are gone.
                compose.waitUntil(20_000) {
                    // The wait ends once no node has the text Sign in and no indeterminate
                    // progress indicator remains, and it fails after 20 seconds.
                    compose.onAllNodes(hasText("Sign in") or hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate))
                        .fetchSemanticsNodes().isEmpty()
                }
                // Then a few seconds for the first sync to land.
                repeat(20) { compose.waitForIdle(); Thread.sleep(250) }
            }
            compose.waitForIdle()
            // Walks each root breadth-first: each step yields the children of the previous level,
            // and ifEmpty ends the sequence at the leaf level. Each node's Text entries are then
            // flattened, so output runs level by level rather than in reading order.
            val texts = compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { root ->
                generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten()
            }.flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
            println("=== Forma screen ===")
            texts.forEach(::println)
            val file = File("target/forma-screen.png")
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // The bitmap is sized to the laid-out decor view. Drawing real pixels into it
                // relies on the native graphics mode set on the class.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // PNG is lossless, so the quality argument does not change the output.
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("Screenshot: ${file.absolutePath}")
        }
    }
}
