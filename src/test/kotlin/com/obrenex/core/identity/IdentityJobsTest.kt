/*
 * Drives the identity layer end to end under Robolectric: sign-in, account switching and saved
 * accounts, invitation redemption, and student onboarding. Each flow runs through its view model
 * or straight through DemoIdentityService. Every object is built on one preferences repository and
 * one membership store from the application context. So what one step writes (the active
 * membership, a staged invitation code, the onboarding draft) is what later assertions read back.
 * View models update asynchronously, so each check waits on the state flow with awaitUntil instead
 * of reading value right after the call.
 */
package com.obrenex.core.identity

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.obrenex.app.di.DemoIdentityService
import com.obrenex.app.di.DemoOnboardingRemote
import com.obrenex.app.di.IdentityModule
import com.obrenex.core.model.AppRole
import com.obrenex.domain.identity.AuthState
import com.obrenex.domain.identity.FitnessExperience
import com.obrenex.domain.identity.IdentityResult
import com.obrenex.domain.identity.InvitationToken
import com.obrenex.domain.identity.OnboardingStatus
import com.obrenex.domain.identity.StudentOnboardingDraft
import com.obrenex.domain.identity.TrainingEnvironment
import com.obrenex.domain.identity.UserId
import com.obrenex.feature.auth.InvitationViewModel
import com.obrenex.feature.auth.SignInViewModel
import com.obrenex.feature.onboarding.OnboardingViewModel
import com.obrenex.testing.awaitUntil
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IdentityJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Shared by the membership store and OnboardingViewModel; the onboarding test builds a second
     * instance over the same context to show the draft was persisted.
     */
    private val preferences = IdentityModule.preferences(context, DemoOnboardingRemote())
    private val store = IdentityModule.membershipStore(preferences)
    /**
     * The service writes into the same store, so a sign-in's membership can be checked by reading
     * store.activeMembership directly.
     */
    private val service = DemoIdentityService(context, store)

    @Before
    fun signedOutWithoutMembership() = runBlocking {
        // Null clears each value; runBlocking makes the Before hook finish both writes before the
        // test body runs, so every test starts signed out with nothing staged.
        store.setActiveMembership(null)
        store.setPendingInvitation(null)
    }

    @Test
    fun signInByUsernameRefusesWrongPasswordAndEmptyFields() {
        val viewModel = SignInViewModel(service)
        // Empty fields are refused before any credentials are checked; the wait is for busy to
        // drop and a message to appear.
        viewModel.signIn()
        assertEquals("Enter your email or username and password.", viewModel.state.awaitUntil { !it.busy && it.message != null }.message)

        // A bare username is accepted for lookup; a known name with a wrong password gets the
        // generic credentials message, not a per-field one.
        viewModel.setEmail("robin")
        viewModel.setPassword("wrong")
        viewModel.signIn()
        assertEquals("Incorrect email or password.", viewModel.state.awaitUntil { !it.busy && it.message != null }.message)

        viewModel.setEmail("tania")
        viewModel.setPassword("tania12")
        viewModel.signIn()
        // Success is recognised by the saved-accounts list filling in, and the message stays null.
        val state = viewModel.state.awaitUntil { it.savedAccounts.isNotEmpty() && !it.busy }
        assertNull(state.message)
        assertEquals(listOf("Tania"), state.savedAccounts.map { it.displayName })
        // The sign-in also wrote the student's membership into the shared store, read here without
        // going through the view model.
        val membership = runBlocking { store.activeMembership.first() }!!
        assertEquals("student-model-tania", membership.membershipId)
        assertEquals(AppRole.Student, membership.role)
        assertEquals("tania@demo.example", (runBlocking { service.authState.first() } as AuthState.SignedIn).user.email)
    }

    @Test
    fun googleResetSavedAccountsPhotoAndSignOut() = runBlocking {
        val viewModel = SignInViewModel(service)
        viewModel.setEmail("coach")
        // Reset needs a full email: a bare username only gets the prompt, while the address sets
        // resetSent.
        viewModel.resetPassword()
        assertEquals("Enter your email first.", viewModel.state.awaitUntil { it.message != null }.message)
        viewModel.setEmail("coach@studio.example")
        viewModel.resetPassword()
        assertTrue(viewModel.state.awaitUntil { it.resetSent }.resetSent)

        // Service calls run inside this test's runBlocking and return their result directly, so
        // the store can be read right after without awaiting.
        assertTrue(service.signIn("coach@studio.example", "COACH_PASSWORD_PLACEHOLDER") is IdentityResult.Success)
        assertEquals("coach-coach-demo", store.activeMembership.first()!!.membershipId)
        // Google sign-in replaces the active membership with the Google demo student's, rather
        // than adding a second one.
        service.signInWithGoogle()
        assertEquals("student-demo-google-user", store.activeMembership.first()!!.membershipId)

        // Switching accounts signs out and forgets the membership; a saved account resumes in one tap.
        service.switchAccount()
        assertEquals(AuthState.SignedOut, service.authState.first())
        assertNull(store.activeMembership.first())
        // addAnotherAccount only opens the credential form; it signs nobody in.
        viewModel.addAnotherAccount()
        assertTrue(viewModel.state.value.showCredentialForm)
        // Resuming by UserId needs no password; the auth state is awaited because the view model
        // resumes asynchronously.
        viewModel.resumeAccount(UserId("coach-demo"))
        assertEquals("Demo Coach", (service.authState.awaitUntil { it is AuthState.SignedIn } as AuthState.SignedIn).user.displayName)
        // Both accounts signed in during this test stay in the saved list after switching, in this
        // order.
        assertEquals(listOf("Demo Coach", "Student Account"), service.savedAccounts.first().map { it.displayName })

        // The image is stored on the signed-in user's saved account, found here by its Coach role;
        // passing null clears it again.
        service.updateProfileImage("content://photos/1")
        assertEquals("content://photos/1", service.savedAccounts.first().first { it.role == AppRole.Coach }.profileImageUri)
        service.updateProfileImage(null)
        assertNull(service.savedAccounts.first().first { it.role == AppRole.Coach }.profileImageUri)

        // After signing out everywhere the state is SignedOut, and resuming by a saved-account id
        // returns Failure instead of a session.
        service.signOutAllDevices()
        assertEquals(AuthState.SignedOut, service.authState.first())
        assertTrue(service.resumeSavedAccount(UserId("model-robin")) is IdentityResult.Failure)
    }

    @Test
    fun invitationPreviewRedeemAndStagedCode() {
        val viewModel = InvitationViewModel(service, store)
        // Input too short to be a token or code is refused locally and at once, which is why
        // state.value is read without waiting.
        viewModel.setCode("nope")
        viewModel.preview()
        assertEquals("Enter the invitation link token or short code.", viewModel.state.value.message)
        // A well-formed but unknown code reaches the service and comes back invalid.
        viewModel.setCode("unknown-code")
        viewModel.preview()
        assertEquals("Invitation is invalid or expired", viewModel.state.awaitUntil { !it.busy && it.message != null }.message)

        // Preview shows the organization and the role the code grants before anything is redeemed.
        viewModel.setCode("studio2026")
        viewModel.preview()
        val preview = viewModel.state.awaitUntil { it.preview != null }.preview!!
        assertEquals("Studio Coaching Lab", preview.organizationName)
        assertEquals(AppRole.Student, preview.role)
        // Redeeming makes the invited membership active and clears any pending invitation in the
        // store.
        viewModel.redeem()
        assertEquals("Invitation accepted", viewModel.state.awaitUntil { it.message != null }.message)
        val membership = store.activeMembership.awaitUntil { it != null }!!
        assertEquals("demo-student", membership.membershipId)
        assertNull(runBlocking { store.pendingInvitation.first() })

        // A code staged from a deep link is previewed as soon as the screen opens.
        runBlocking { store.setPendingInvitation(InvitationToken("FORMA-COACH")) }
        // A new view model picks up the staged token on creation; a preview appearing without any
        // preview() call shows it previewed on its own.
        val staged = InvitationViewModel(service, store).state.awaitUntil { it.preview != null }
        assertEquals("FORMA-COACH", staged.code)
        assertEquals(AppRole.Coach, staged.preview!!.role)
    }

    @Test
    fun onboardingDraftIsSavedValidatedSubmittedAndApproved() {
        // A student must be signed in so submit has someone to send the profile for;
        // approveStudent at the end uses the matching membership id.
        runBlocking { service.signIn("robin", "robin12") }
        val viewModel = OnboardingViewModel(preferences)
        // Two quick edits: the second builds on the first, not on the state it has not reached yet.
        viewModel.update { StudentOnboardingDraft(fullName = "Robin Hale") }
        // A duration of 9 minutes is saved as given but fails validation later, which is why
        // Workout duration appears in the refusal.
        viewModel.update { it.copy(preferredName = "Robin", preferredDurationMinutes = 9) }
        // Waiting for saving to be false ensures both edits are persisted before submit reads the
        // draft.
        viewModel.state.awaitUntil { it.record.draft.fullName == "Robin Hale" && it.record.draft.preferredName == "Robin" && !it.saving }
        viewModel.submit()
        // Submit lists every missing field in one message starting with Complete:, rather than
        // stopping at the first.
        val refused = viewModel.state.awaitUntil { it.message != null }.message!!
        assertTrue(refused, refused.startsWith("Complete: Date of birth, Height"))
        assertTrue(refused, refused.contains("Workout duration"))

        viewModel.update {
            it.copy(
                dateOfBirth = LocalDate.of(1994, 6, 1), heightCm = 181.0, currentWeightKg = 78.5,
                experience = FitnessExperience.Intermediate, primaryGoal = "Strength",
                environment = TrainingEnvironment.Gym, preferredWorkoutDays = setOf(1, 3, 5),
                preferredDurationMinutes = 50, secondaryGoals = listOf("Mobility", "Endurance"), privacyConsent = true,
            )
        }
        // Waiting on the last field of the big edit, with saving done, makes the reload below see
        // the full draft.
        viewModel.state.awaitUntil { it.record.draft.privacyConsent && !it.saving }
        // A new repository over the same store reads the draft back.
        val reloaded = runBlocking { IdentityModule.preferences(context, DemoOnboardingRemote()).record.first() }
        // Sets and lists survive the round trip through storage, and the status is still Draft
        // because no submit has succeeded yet.
        assertEquals(setOf(1, 3, 5), reloaded.draft.preferredWorkoutDays)
        assertEquals(listOf("Mobility", "Endurance"), reloaded.draft.secondaryGoals)
        assertEquals(OnboardingStatus.Draft, reloaded.status)

        // With every field valid, submit reports success and the view model's record then reaches
        // Approved.
        viewModel.submit()
        assertEquals("Profile sent to your coach", viewModel.state.awaitUntil { it.message != null }.message)
        assertEquals(OnboardingStatus.Approved, viewModel.state.awaitUntil { it.record.status == OnboardingStatus.Approved }.record.status)
        // Approving the same membership id again through preferences still returns Success.
        assertTrue(runBlocking { preferences.approveStudent("student-model-robin") } is IdentityResult.Success)
    }
}
