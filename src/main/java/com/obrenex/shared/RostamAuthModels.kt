package com.obrenex.shared

/**
 * Editing the email clears resetSent, so a reset confirmation never shows for an address other
 * than the one it was sent to.
 */
fun RostamSignInState.reduce(event: RostamSignInEvent): RostamSignInState = when (event) {
    is RostamSignInEvent.EmailChanged -> copy(email = event.value, errorMessage = null, resetSent = false)
    is RostamSignInEvent.PasswordChanged -> copy(password = event.value, errorMessage = null)
    is RostamSignInEvent.AccountsChanged -> copy(accounts = event.accounts)
    RostamSignInEvent.AddAccount -> copy(addingAccount = true, errorMessage = null)
    RostamSignInEvent.ShowAccounts -> copy(addingAccount = false, errorMessage = null)
    RostamSignInEvent.Started -> copy(loading = true, errorMessage = null)
    is RostamSignInEvent.Failed -> copy(loading = false, errorMessage = event.message)
    is RostamSignInEvent.Finished -> copy(loading = false, resetSent = event.resetSent)
}

/**
 * Whitespace-only fields count as empty.
 */
fun RostamSignInState.validationMessage(): String? =
    if (email.isNotBlank() && password.isNotBlank()) null else "Enter your email or username and password."
