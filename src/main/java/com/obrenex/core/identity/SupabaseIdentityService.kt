/*
 * Implements sign-in, saved-account switching, invitations and student onboarding on top of a
 * Supabase client, and publishes the results as state flows. The client's own session storage is
 * off, so the encrypted vault is the only place sessions persist, and a saved session is restored
 * by importing it. synchronizeSession is the shared path. It checks that the live session belongs
 * to the expected user, loads the account context over RPC, caches the avatar, saves session and
 * metadata to the vault, sets the active membership, refreshes the saved-account list and emits
 * SignedIn. Every public operation runs through runIdentity, which turns exceptions into Failure
 * results. When the config is incomplete the client is null, so each call fails with a
 * configuration message.
 */
package com.obrenex.core.identity

import android.content.Context
import android.net.Uri
import com.obrenex.core.model.AppRole
import com.obrenex.domain.identity.AuthGateway
import com.obrenex.domain.identity.AuthState
import com.obrenex.domain.identity.AuthenticatedUser
import com.obrenex.domain.identity.IdentityResult
import com.obrenex.domain.identity.InvitationGateway
import com.obrenex.domain.identity.InvitationPreview
import com.obrenex.domain.identity.InvitationToken
import com.obrenex.domain.identity.MembershipStore
import com.obrenex.domain.identity.OnboardingStatus
import com.obrenex.domain.identity.RedeemedMembership
import com.obrenex.domain.identity.SavedAccount
import com.obrenex.domain.identity.StudentOnboardingDraft
import com.obrenex.domain.identity.UserId
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.SignOutScope
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.providers.Google
import io.github.jan.supabase.auth.providers.builtin.Email
import io.github.jan.supabase.auth.status.SessionStatus
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.storage.Storage
import io.github.jan.supabase.storage.storage
import io.ktor.http.ContentType
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

class SupabaseIdentityService(
    context: Context,
    private val membershipStoreProvider: Provider<MembershipStore>,
    config: SupabaseConfig
) : AuthGateway, InvitationGateway, OnboardingRemote {
    private val applicationContext = context.applicationContext
    private val vault = SecureAccountVault(applicationContext)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Without a usable URL and key the state starts as Unavailable, and requireClient makes every
     * operation fail afterwards.
     */
    private val state = MutableStateFlow<AuthState>(if (config.configured) AuthState.SignedOut
    else AuthState.Unavailable("Supabase URL and publishable key are not configured."))
    /**
     * Seeded from the vault at construction, then kept in step by refreshAccounts after each vault
     * write.
     */
    private val accounts = MutableStateFlow(vault.accounts().map(VaultAccount::savedAccount))
    /**
     * Tracks which vault entry belongs to the live session, so signing out on this device removes
     * only that entry.
     */
    private var activeAccountId: UserId? = null
    private val client: SupabaseClient? = if (!config.configured) null else createSupabaseClient(config.url, config.publishableKey) {
        install(Auth) {
            scheme = config.redirectScheme
            host = config.redirectHost
            // With loading and saving off, the vault alone persists sessions, and
            // resumeSavedAccount must import one explicitly.
            autoLoadFromStorage = false
            autoSaveToStorage = false
        }
        install(Postgrest)
        install(Storage)
    }

    private data class AvatarUpload(
        val bytes: ByteArray,
        val contentType: String,
        val extension: String,
    )

    override val authState: Flow<AuthState> = state.asStateFlow()
    override val savedAccounts: Flow<List<SavedAccount>> = accounts.asStateFlow()
    init {
        // Keeps the signed-in state in step with the Supabase session status.
        client?.let { supabase ->
            scope.launch {
                // Google sign-in and session refreshes reach synchronizeSession through this
                // collector, because signInWithGoogle does not call it directly.
                supabase.auth.sessionStatus.collect { status ->
                    when (status) {
                        is SessionStatus.Authenticated -> synchronizeSession(status.session.user?.id)
                        is SessionStatus.RefreshFailure -> state.value = AuthState.Unavailable("Session refresh failed. Choose the account again.")
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Shows Restoring while the call runs, and runIdentity falls back to SignedOut if any step
     * throws. The email is trimmed but the password is passed unchanged.
     */
    override suspend fun signIn(email: String, password: String) = runIdentity {
        state.value = AuthState.Restoring
        val auth = requireClient().auth
        auth.signInWith(Email) {
            this.email = email.trim()
            this.password = password
        }
        val userId = (auth.sessionStatus.value as? SessionStatus.Authenticated)?.session?.user?.id
            ?: error("Sign-in completed without a session")
        // A null result means no matching session or account context, which becomes a Failure
        // carrying this message.
        synchronizeSession(userId) ?: error("Account has no active ROSTAM membership")
    }

    override suspend fun resumeSavedAccount(userId: UserId) = runIdentity {
        state.value = AuthState.Restoring
        // Null covers both a missing entry and one the vault dropped because it could not decrypt
        // it.
        val session = vault.session(userId.value) ?: error("This saved sign-in expired. Enter the password again.")
        activeAccountId = userId
        val auth = requireClient().auth
        auth.importSession(session)
        // Refreshes the imported tokens before the account context is queried.
        auth.refreshCurrentSession()
        synchronizeSession(userId.value) ?: error("Account has no active ROSTAM membership")
    }

    /**
     * A null uri removes the avatar, while any other value uploads a new one. Either way, remote
     * storage, the profile record, the vault metadata and the local cache are updated together.
     */
    override suspend fun updateProfileImage(uri: String?) = runIdentity {
        val current = (state.value as? AuthState.SignedIn)?.user ?: error("Choose an account first")
        val account = vault.accounts().firstOrNull { it.userId == current.id.value }
            ?: error("Active account is not saved")
        val storage = requireClient().storage.from(AvatarBucket)
        val next = if (uri != null) {
            val avatar = readAvatar(uri)
            val path = "${current.id.value}/profile.${avatar.extension}"
            // The old file is deleted only when its path differs. For example, replacing a png
            // with a jpeg deletes the user's profile.png, while a second jpeg simply overwrites
            // profile.jpg through upsert.
            val old = account.avatarPath?.takeIf { it != path }
            if (old != null) storage.delete(old)
            storage.upload(path, avatar.bytes) {
                upsert = true
                contentType = ContentType.parse(avatar.contentType)
            }
            requireClient().postgrest.rpc(
                "set_profile_avatar",
                buildJsonObject { put("p_path", path) }
            )
            account.copy(
                avatarPath = path,
                avatarLocalUri = cacheAvatar(current.id, avatar.bytes).toString()
            )
        } else {
            account.avatarPath?.let { storage.delete(it) }
            requireClient().postgrest.rpc(
                "set_profile_avatar",
                buildJsonObject { put("p_path", null as String?) }
            )
            deleteCachedAvatar(current.id)
            account.copy(avatarPath = null, avatarLocalUri = null)
        }
        // Only metadata is updated here, so the stored session stays as it was.
        vault.update(next)
        refreshAccounts()
        next.toUser().also { state.value = AuthState.SignedIn(it) }
    }

    override suspend fun signInWithGoogle() = runIdentity { requireClient().auth.signInWith(Google) }
    override suspend fun sendPasswordReset(email: String) = runIdentity { requireClient().auth.resetPasswordForEmail(email.trim()) }
    /**
     * A local sign-out ends only this device's session. The active account's vault entry is
     * removed, while other saved accounts stay listed.
     */
    override suspend fun signOutCurrentDevice() = runIdentity {
        val accountId = activeAccountId
        requireClient().auth.signOut(scope = SignOutScope.LOCAL)
        accountId?.let { vault.remove(it.value) }
        membershipStoreProvider.get().setActiveMembership(null)
        activeAccountId = null
        refreshAccounts()
        state.value = AuthState.SignedOut
    }
    /**
     * Clears the live session without revoking it and leaves the vault untouched, so the account
     * can later be resumed from the saved list.
     */
    override suspend fun switchAccount() = runIdentity {
        requireClient().auth.stopAutoRefreshForCurrentSession()
        requireClient().auth.clearSession()
        membershipStoreProvider.get().setActiveMembership(null)
        activeAccountId = null
        state.value = AuthState.SignedOut
    }

    /**
     * A global sign-out revokes the session everywhere. The vault is then cleared, which removes
     * every saved account on this device, not just the current one.
     */
    override suspend fun signOutAllDevices() = runIdentity {
        requireClient().auth.signOut(scope = SignOutScope.GLOBAL)
        vault.clear()
        membershipStoreProvider.get().setActiveMembership(null)
        activeAccountId = null
        refreshAccounts()
        state.value = AuthState.SignedOut
    }

    override suspend fun preview(token: InvitationToken) = runIdentity {
        val row = requireClient().postgrest.rpc("preview_invitation", buildJsonObject { put("p_token", token.value) })
            .decodeAs<List<InvitationPreviewDto>>()
            .singleOrNull() ?: error("Invitation is invalid or expired")
        InvitationPreview(token, row.organizationName, row.role.toAppRole(), null, row.expiresAt)
    }

    override suspend fun redeem(token: InvitationToken) = runIdentity {
        val redeemed = requireClient().postgrest.rpc("redeem_invitation", buildJsonObject { put("p_token", token.value) })
            .decodeAs<List<RedeemedMembershipDto>>().single()
        val membership = RedeemedMembership(redeemed.organizationId, redeemed.membershipId, redeemed.role.toAppRole())
        membershipStoreProvider.get().setActiveMembership(membership)
        val userId = (requireClient().auth.sessionStatus.value as? SessionStatus.Authenticated)?.session?.user?.id
        // synchronizeSession sets the active membership again from the account context, and its
        // result is not checked, so the redeemed membership is returned even if synchronization
        // yields null.
        synchronizeSession(userId)
        membership
    }

    override suspend fun submit(membershipId: String, draft: StudentOnboardingDraft) = runIdentity {
        // The draft is mapped to its serializable payload and sent as a JSON object parameter.
        val profile = Json.encodeToJsonElement(OnboardingPayload.serializer(), OnboardingPayload.from(draft)).jsonObject
        requireClient().postgrest.rpc("submit_student_onboarding", buildJsonObject {
            put("p_membership_id", membershipId)
            put("p_profile", profile)
            put("p_policy_version", "2026-07-21")
        })
        OnboardingStatus.SubmittedForReview
    }

    override suspend fun approve(studentMembershipId: String) = runIdentity {
        requireClient().postgrest.rpc("approve_student_onboarding", buildJsonObject { put("p_student_membership_id", studentMembershipId) })
        // Returns Unit explicitly, so the result type is IdentityResult<Unit> and not the RPC
        // response.
        Unit
    }

    private suspend fun synchronizeSession(expectedUserId: String?): AuthenticatedUser? {
        // Each early null return leaves state, vault and membership unchanged, and the caller
        // decides whether that is an error.
        expectedUserId ?: return null
        val supabase = requireClient()
        val sessionStatus = supabase.auth.sessionStatus.value as? SessionStatus.Authenticated
        val session = sessionStatus?.session ?: return null
        // Stops when the live session belongs to a different user, for example when a status event
        // arrives for another account than the one being restored.
        if (session.user?.id != expectedUserId) return null
        val context = supabase.postgrest.rpc("current_account_context")
            .decodeAs<List<AccountContextDto>>()
            .singleOrNull() ?: return null
        // A failed download is ignored and leaves the local avatar uri null, while the remote path
        // is still recorded.
        val localUri = context.avatarPath?.let { path ->
            runCatching {
                cacheAvatar(
                    UserId(expectedUserId),
                    supabase.storage.from(AvatarBucket).downloadAuthenticated(path)
                ).toString()
            }.getOrNull()
        }
        val account = VaultAccount(
            userId = expectedUserId,
            email = session.user?.email.orEmpty(),
            displayName = context.preferredName ?: context.fullName ?: session.user?.email?.substringBefore('@').orEmpty(),
            role = context.role.toAppRole().name,
            avatarPath = context.avatarPath,
            avatarLocalUri = localUri
        )
        // Session and metadata are written in one preferences edit, so the account becomes visible
        // in accounts() together with its session.
        vault.save(session, account)
        activeAccountId = UserId(expectedUserId)
        membershipStoreProvider.get().setActiveMembership(RedeemedMembership(context.organizationId, context.membershipId, context.role.toAppRole()))
        refreshAccounts()
        return account.toUser().also { state.value = AuthState.SignedIn(it) }
    }

    private fun VaultAccount.toUser(): AuthenticatedUser =
        AuthenticatedUser(UserId(userId), email, displayName, avatarLocalUri)

    private fun refreshAccounts() {
        accounts.value = vault.accounts().map(VaultAccount::savedAccount)
    }

    private fun requireClient(): SupabaseClient = client ?: error("Supabase is not configured")

    /**
     * The content type must resolve to one of three image types, and it also selects the file
     * extension used for the storage path.
     */
    private fun readAvatar(uri: String): AvatarUpload {
        val parsed = Uri.parse(uri)
        val contentType = applicationContext.contentResolver.getType(parsed)
            ?.lowercase(Locale.ROOT)
            ?: error("The selected image type is unavailable")
        val extension = when (contentType) {
            "image/jpeg" -> "jpg"
            "image/png" -> "png"
            "image/webp" -> "webp"
            else -> error("Use a JPEG, PNG, or WebP image")
        }
        val bytes = applicationContext.contentResolver.openInputStream(parsed)?.use { input ->
            val output = ByteArrayOutputStream()
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            // The stream is read in chunks, and the size is checked after each write. Reading
            // stops once more than MaxAvatarBytes have been collected, so at most one extra buffer
            // is read past the limit.
            while (true) {
                val count = input.read(buffer)
                if (count < 0) break
                output.write(buffer, 0, count)
                if (output.size() > MaxAvatarBytes) error("Profile photos must be 5 MB or smaller")
            }
            output.toByteArray()
        } ?: error("The selected image could not be opened")
        return AvatarUpload(bytes, contentType, extension)
    }

    /**
     * Keeps one file per user id, overwritten on every call, and returns a file uri that is stored
     * as the account's local avatar.
     */
    private fun cacheAvatar(userId: UserId, bytes: ByteArray): Uri {
        val directory = File(applicationContext.filesDir, "profile_avatars").apply { mkdirs() }
        val file = File(directory, userId.value)
        file.writeBytes(bytes)
        return Uri.fromFile(file)
    }

    private fun deleteCachedAvatar(userId: UserId) {
        File(File(applicationContext.filesDir, "profile_avatars"), userId.value).delete()
    }

    /**
     * Every thrown exception becomes a Failure, with its message cut to 180 characters or replaced
     * by a generic one. A failed sign-in or resume that left Restoring is moved back to SignedOut.
     */
    private suspend fun <T> runIdentity(block: suspend () -> T): IdentityResult<T> = runCatching { block() }
        .fold(
            onSuccess = { IdentityResult.Success(it) },
            onFailure = {
                if (state.value == AuthState.Restoring) state.value = AuthState.SignedOut
                IdentityResult.Failure(it.message?.take(180) ?: "Identity service request failed")
            }
        )

    companion object {
        // Equals 5,242,880 bytes.
        private const val MaxAvatarBytes = 5 * 1024 * 1024
        private const val AvatarBucket = "profile-avatars"
    }
}

/**
 * Matches case-insensitively, so "Coach" maps to AppRole.Coach, and any other role string throws.
 */
private fun String.toAppRole(): AppRole = when (lowercase(Locale.ROOT)) {
    "owner" -> AppRole.Owner
    "coach" -> AppRole.Coach
    "student" -> AppRole.Student
    else -> error("Unsupported membership role")
}
