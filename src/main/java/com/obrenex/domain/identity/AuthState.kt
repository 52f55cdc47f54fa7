/*
 * States emitted by AuthGateway.authState; only SignedIn carries a user.
 */
package com.obrenex.domain.identity

sealed interface AuthState {
    data object Restoring : AuthState
    data object SignedOut : AuthState
    data class SignedIn(val user: AuthenticatedUser) : AuthState
    data class Unavailable(val reason: String) : AuthState
}
