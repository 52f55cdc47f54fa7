/*
 * Reduces sign-in form events into new state and checks that the form is complete. Field edits
 * clear the message, and Started, Failed and Finished toggle the busy flag.
 */
package com.obrenex.shared

fun RostamSignInState.reduce(event: RostamSignInEvent): RostamSignInState = when (event) {
    is RostamSignInEvent.EmailChanged -> copy(email = event.value, message = null, resetSent = false)
    is RostamSignInEvent.PasswordChanged -> copy(password = event.value, message = null)
    is RostamSignInEvent.AccountsChanged -> copy(savedAccounts = event.accounts)
    RostamSignInEvent.AddAccount -> copy(showCredentialForm = true, message = null)
    RostamSignInEvent.ShowAccounts -> copy(showCredentialForm = false, message = null)
    RostamSignInEvent.Started -> copy(busy = true, message = null)
    is RostamSignInEvent.Failed -> copy(busy = false, message = event.message)
    is RostamSignInEvent.Finished -> copy(busy = false, resetSent = event.resetSent)
}

/**
 * Both fields must hold a non-whitespace character, so whitespace-only input fails.
 */
fun RostamSignInState.validationMessage(): String? =
    if (email.isNotBlank() && password.isNotBlank()) null else "Enter your email or username and password."
