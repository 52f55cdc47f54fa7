/*
 * Provides the sign-in and invitation gateways from a fixed set of demo accounts and invitation
 * codes. Saved accounts are kept in private SharedPreferences under per-account keys and mirrored
 * in the accounts flow, which is rebuilt after every save. A successful sign-in or resume sets the
 * active membership in the MembershipStore and then publishes SignedIn on the authState flow.
 * Sign-out only resets that flow, while switching accounts also clears the active membership.
 */
package com.obrenex.app.di

import android.content.Context

import com.obrenex.core.model.AppRole
import com.obrenex.domain.identity.AuthGateway
import com.obrenex.domain.identity.AuthState
import com.obrenex.domain.identity.AuthenticatedUser
import com.obrenex.domain.identity.IdentityResult
import com.obrenex.domain.identity.InvitationGateway
import com.obrenex.domain.identity.InvitationPreview
import com.obrenex.domain.identity.InvitationToken
import com.obrenex.domain.identity.MembershipStore
import com.obrenex.domain.identity.RedeemedMembership
import com.obrenex.domain.identity.SavedAccount
import com.obrenex.domain.identity.UserId

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class DemoIdentityService(
    context: Context,
    private val membershipStore: MembershipStore,
) : AuthGateway, InvitationGateway {
    /**
     * Holds the set of saved ids plus the email, name, role and photo entries built by the key
     * helpers at the bottom of the class.
     */
    private val preferences = context.getSharedPreferences("studio_demo_session", Context.MODE_PRIVATE)
    /**
     * This must stay below preferences, because loadSavedAccounts reads it while the object is
     * being built.
     */
    private val accounts = MutableStateFlow(loadSavedAccounts())
    /**
     * Each new instance starts signed out, even when saved accounts exist.
     */
    private val state = MutableStateFlow<AuthState>(AuthState.SignedOut)
    override val authState: Flow<AuthState> = state
    override val savedAccounts: Flow<List<SavedAccount>> = accounts

    override suspend fun signIn(email: String, password: String): IdentityResult<AuthenticatedUser> {
        val normalized = email.trim().lowercase()
        val account = when {
            normalized == CoachEmail && password == CoachPassword -> coachAccount()
            // Both student demo accounts accept either their email or a short username.
            normalized in setOf(TaniaEmail, TaniaUsername) && password == TaniaPassword ->
                modelAccount(TaniaId, TaniaEmail, "Tania")
            normalized in setOf(RobinEmail, RobinUsername) && password == RobinPassword ->
                modelAccount(RobinId, RobinEmail, "Robin")
            else -> return IdentityResult.Failure("Incorrect email or password.", false)
        }
        // The membership is set before state is published, so observers of SignedIn find it
        // already active.
        membershipStore.setActiveMembership(membership(account))
        saveAccount(account)
        return IdentityResult.Success(account.toAuthenticatedUser())
            .also { state.value = AuthState.SignedIn(it.value) }
    }

    /**
     * No password is checked; the account only has to be in the in-memory saved list.
     */
    override suspend fun resumeSavedAccount(userId: UserId): IdentityResult<AuthenticatedUser> {
        val account = accounts.value.find { it.id == userId}
            ?: return IdentityResult.Failure("That saved account is no longer available.", false)
        membershipStore.setActiveMembership(membership(account))
        return IdentityResult.Success(account.toAuthenticatedUser())
            .also { state.value = AuthState.SignedIn(it.value) }
    }

    /**
     * A null uri clears the photo, because saveAccount removes the photo key when the value is
     * null.
     */
    override suspend fun updateProfileImage(uri: String?): IdentityResult<AuthenticatedUser> {
        val user = (state.value as? AuthState.SignedIn)?.user
            ?: return IdentityResult.Failure("Choose an account first.", false)
        val account = accounts.value.find { it.id == user.id}
            ?.copy(profileImageUri = uri)
            ?: return IdentityResult.Failure("The active account is not saved.", false)
        saveAccount(account)
        return IdentityResult.Success(AuthenticatedUser(account.id, account.email, account.displayName, uri))
            .also { state.value = AuthState.SignedIn(it.value)}
    }

    override suspend fun signInWithGoogle(): IdentityResult<Unit> {
        // Any photo stored earlier under the same id is kept across repeated sign-ins.
        val account = SavedAccount(UserId(GoogleId), "student@demo.example", "Student Account", AppRole.Student, preferences.getString(photoKey(GoogleId), null),)
        saveAccount(account)
        membershipStore.setActiveMembership(membership(account))
        state.value = AuthState.SignedIn(account.toAuthenticatedUser())
        return IdentityResult.Success(Unit)
    }

    override suspend fun sendPasswordReset(email: String) = IdentityResult.Success(Unit)
    override suspend fun signOutCurrentDevice(): IdentityResult<Unit> {
        state.value = AuthState.SignedOut
        return IdentityResult.Success(Unit)
    }

    /**
     * Unlike signOutCurrentDevice, this also clears the active membership.
     */
    override suspend fun switchAccount(): IdentityResult<Unit> {
        state.value = AuthState.SignedOut
        membershipStore.setActiveMembership(null)
        return IdentityResult.Success(Unit)
    }

    override suspend fun signOutAllDevices(): IdentityResult<Unit> = signOutCurrentDevice()
    /**
     * Any token outside validCodes fails, whatever its case or spacing.
     */
    override suspend fun preview(token: InvitationToken) =
        when (token.value) {
            in validCodes -> IdentityResult.Success(InvitationPreview(token, "Studio Coaching Lab", roleFor(token), null, "24 hours"))
            else -> IdentityResult.Failure("Invitation is invalid or expired", false)
        }
    override suspend fun redeem(token: InvitationToken) =
        when (token.value) {
            in validCodes -> IdentityResult.Success(
                RedeemedMembership(
                    organizationId = "demo-organization",
                    membershipId = "demo-${roleFor(token).name.lowercase()}",
                    role = roleFor(token),
                ),
            )
            else -> IdentityResult.Failure("Invitation is invalid or expired", false)
        }

    private val coachCodes = setOf("STUDIO-COACH", "FORMA-COACH")
    private val validCodes = setOf("STUDIO2026", "STUDIO-COACH", "FORMA2026", "FORMA-COACH")
    /**
     * The coach codes are also in validCodes, so every other valid code yields Student.
     */
    private fun roleFor(token: InvitationToken) = if (token.value in coachCodes) AppRole.Coach else AppRole.Student

    private fun loadSavedAccounts(): List<SavedAccount> {
        // The set from getStringSet must not be modified, so it is copied first.
        val ids = preferences.getStringSet(AccountIdsKey, emptySet()).orEmpty().toMutableSet()
        // Older sessions only stored the session kind for the coach account.
        if (preferences.getString(LegacySessionKey, null) == LegacyCoachSession) {
            // The coach id needs no stored email, because readAccount falls back to the built-in
            // coach account.
            ids.add(CoachId)
        }
        // Ids whose email or role is missing, or whose role name is unknown, are dropped.
        return ids.mapNotNull(::readAccount).sortedBy { it.displayName }
    }

    private fun readAccount(id: String): SavedAccount? {
        // The built-in coach account is used only until a save writes an email for it.
        if (id == CoachId && preferences.getString(emailKey(id), null) == null) {
            return coachAccount()
        }
        val email = preferences.getString(emailKey(id), null) ?: return null
        val roleName = preferences.getString(roleKey(id), null) ?: return null
        // valueOf throws for names that are not in AppRole, and this turns that into a skipped
        // account.
        val role = runCatching {
            AppRole.valueOf(roleName)
        }.getOrNull() ?: return null
        return SavedAccount(
            id = UserId(id),
            email = email,
            displayName = preferences.getString(nameKey(id), email.substringBefore('@')).orEmpty(),
            role = role,
            profileImageUri = preferences.getString(photoKey(id), null),
        )
    }

    private fun saveAccount(account: SavedAccount) {
        val id = account.id.value
        // The id is added to a copy, so saving an existing account leaves the set the same size.
        val ids = preferences.getStringSet(AccountIdsKey, emptySet()).orEmpty().toMutableSet().also {
            it.add(id)
        }
        preferences.edit()
            .putStringSet(AccountIdsKey, ids)
            .putString(emailKey(id), account.email)
            .putString(nameKey(id), account.displayName)
            .putString(roleKey(id), account.role.name)
            .run {
                // Removing the key stops an old photo from coming back when the new uri is null.
                if (account.profileImageUri == null) remove(photoKey(id)) else putString(photoKey(id), account.profileImageUri)
            }
            .apply()
        // The list is re-read from preferences, so its order and contents match what
        // loadSavedAccounts would return.
        accounts.value = ids.mapNotNull(::readAccount).sortedBy { it.displayName }
    }

    private fun coachAccount() = SavedAccount(
        id = UserId(CoachId),
        email = CoachEmail,
        displayName = "Demo Coach",
        role = AppRole.Coach,
        profileImageUri = preferences.getString(photoKey(CoachId), null),
    )

    private fun modelAccount(id: String, email: String, displayName: String) = SavedAccount(
        id = UserId(id),
        email = email,
        displayName = displayName,
        role = AppRole.Student,
        profileImageUri = preferences.getString(photoKey(id), null),
    )
    private fun SavedAccount.toAuthenticatedUser() = AuthenticatedUser(id, email, displayName, profileImageUri)
    private fun membership(account: SavedAccount) = RedeemedMembership(
        organizationId = "studio-coaching",
        membershipId = "${account.role.name.lowercase()}-${account.id.value}",
        role = account.role,
    )
    private fun emailKey(id: String) = "account.$id.email"
    private fun nameKey(id: String) = "account.$id.name"
    private fun roleKey(id: String) = "account.$id.role"
    private fun photoKey(id: String) = "account.$id.photo"

    private companion object {
        const val CoachId = "coach-demo"
        const val RobinId = "model-robin"
        const val TaniaId = "model-tania"
        const val GoogleId = "demo-google-user"
        const val CoachEmail = "coach@studio.example"
        const val CoachPassword = "COACH_PASSWORD_PLACEHOLDER"
        const val TaniaEmail = "tania@demo.example"
        const val TaniaUsername = "tania"
        const val TaniaPassword = "tania12"
        const val RobinEmail = "robin@demo.example"
        const val RobinUsername = "robin"
        const val RobinPassword = "robin12"
        const val AccountIdsKey = "saved_account_ids"
        const val LegacySessionKey = "session_kind"
        const val LegacyCoachSession = "coach"
    }
}
