/*
 * Events that drive sign-in: an attempt starting, finishing or failing, edits to the email and
 * password fields, saved-account list updates, and switching between saved accounts and adding
 * one.
 */
package com.obrenex.shared

sealed interface RostamSignInEvent {
    data object Started : RostamSignInEvent
    /**
     * resetSent defaults to false, so a plain finish reports that no reset was sent.
     */
    data class Finished(val resetSent: Boolean = false) : RostamSignInEvent
    data class Failed(val message: String) : RostamSignInEvent
    data class EmailChanged(val value: String) : RostamSignInEvent
    data class PasswordChanged(val value: String) : RostamSignInEvent
    data class AccountsChanged(val accounts: List<RostamSavedAccount>) : RostamSignInEvent
    data object ShowAccounts : RostamSignInEvent
    data object AddAccount : RostamSignInEvent
}
