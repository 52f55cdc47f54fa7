/*
 * Authentication contract: callers observe authState and savedAccounts, and each action reports
 * its outcome as an IdentityResult. Several members have defaults, so implementations may omit
 * saved accounts, profile images and account switching.
 */
package com.obrenex.domain.identity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

interface AuthGateway {
    val authState: Flow<AuthState>
    /**
     * Default emits a single empty list, so implementations without saved accounts need not
     * override it.
     */
    val savedAccounts: Flow<List<SavedAccount>>
        get() = flowOf(emptyList())

    suspend fun signIn(
        email: String,
        password: String,
    ): IdentityResult<AuthenticatedUser>

    /**
     * Default returns a non-retryable Failure; only an overriding implementation can resume a
     * saved account.
     */
    suspend fun resumeSavedAccount(
        userId: UserId,
    ): IdentityResult<AuthenticatedUser> = IdentityResult.Failure(
        message = "Saved account sign-in is unavailable.",
        retryable = false,
    )

    suspend fun signInWithGoogle(): IdentityResult<Unit>

    suspend fun sendPasswordReset(email: String): IdentityResult<Unit>

    /**
     * The signature accepts a null uri; the default fails without offering a retry.
     */
    suspend fun updateProfileImage(uri: String?): IdentityResult<AuthenticatedUser> = IdentityResult.Failure(
        message = "Profile image updates are unavailable.",
        retryable = false,
    )

    suspend fun signOutCurrentDevice(): IdentityResult<Unit>

    /** Defaults to signing out the current device. */
    suspend fun switchAccount(): IdentityResult<Unit> = signOutCurrentDevice()

    suspend fun signOutAllDevices(): IdentityResult<Unit>
}
