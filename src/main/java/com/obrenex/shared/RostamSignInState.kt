/*
 * Immutable sign-in state; defaults describe an empty, idle form with no message or saved
 * accounts.
 */
package com.obrenex.shared

data class RostamSignInState(
    val email: String = "",
    val password: String = "",
    val busy: Boolean = false,
    val message: String? = null,
    val resetSent: Boolean = false,
    val savedAccounts: List<RostamSavedAccount> = emptyList(),
    val showCredentialForm: Boolean = false,
)
