/*
 * Provides Robolectric and Compose test helpers that set up device state and drive the sign-in
 * screen. The network helper edits the shadow ConnectivityManager; the onboarding helper writes
 * through the identity preferences; the rule extensions wait for nodes and then act on them.
 */
package com.obrenex.testing

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.obrenex.app.di.DemoOnboardingRemote
import com.obrenex.app.di.IdentityModule
import com.obrenex.core.model.AppRole
import com.obrenex.domain.identity.FitnessExperience
import com.obrenex.domain.identity.RedeemedMembership
import com.obrenex.domain.identity.StudentOnboardingDraft
import com.obrenex.domain.identity.TrainingEnvironment
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Gives the device a validated network, as the demo back end requires for a pull, or takes it away. */
fun validatedNetwork(validated: Boolean = true) {
    val context: Context = ApplicationProvider.getApplicationContext()
    val manager = context.getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    // With validated false the capabilities stay empty, so the active network reports no validated
    // connection.
    if (validated) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    // Replaces the capabilities of the current active network, so a later call undoes an earlier
    // one.
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}

/** The device's student onboarding, completed and approved, as a student would leave it. */
fun approvedStudentOnboarding(membershipId: String) = runBlocking {
    // Blocks on runBlocking so the onboarding is fully written before the test goes on.
    val preferences = IdentityModule.preferences(ApplicationProvider.getApplicationContext(), DemoOnboardingRemote())
    // The draft and the submission are made while this membership is active.
    preferences.setActiveMembership(RedeemedMembership("studio-coaching", membershipId, AppRole.Student))
    preferences.saveDraft(
        StudentOnboardingDraft(
            fullName = "Student", preferredName = "Student", dateOfBirth = LocalDate.of(1995, 1, 1), heightCm = 170.0,
            currentWeightKg = 65.0, experience = FitnessExperience.Intermediate, primaryGoal = "Strength",
            environment = TrainingEnvironment.Home, preferredWorkoutDays = setOf(1, 3, 5), preferredDurationMinutes = 45,
            privacyConsent = true,
        ),
    )
    preferences.submitForReview()
    // Clears the active membership once the submission is made, so the device is left with none
    // selected.
    preferences.setActiveMembership(null)
}

/** Types the account into the sign-in form and signs in. */
fun ComposeTestRule.signIn(email: String, password: String) {
    // Waits up to 10 seconds for an editable Email field, since the screen may not be composed yet
    // and onNode fails when nothing matches.
    waitUntil(10_000) { onAllNodes(hasText("Email") and hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    onNode(hasText("Email") and hasSetTextAction()).performTextReplacement(email)
    onNode(hasText("Password") and hasSetTextAction()).performTextReplacement(password)
    // Scrolls first so the button is on screen before the click.
    onNodeWithText("Sign in").performScrollTo().performClick()
}

/** Waits until a node with this text is shown. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 10_000) =
    waitUntil(timeoutMillis) { onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty() }
