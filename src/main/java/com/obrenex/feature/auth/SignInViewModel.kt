/*
 * Keeps sign-in screen state in a StateFlow and turns each input or gateway result into an event
 * passed through reduce. Saved accounts stream in from the gateway from construction onward. Field
 * setters reduce at once, while auth actions go through launchAction, which reduces Started,
 * awaits the gateway call and then reduces Finished or Failed.
 */
package com.obrenex.feature.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.obrenex.domain.identity.AuthGateway
import com.obrenex.domain.identity.IdentityResult
import com.obrenex.domain.identity.UserId
import com.obrenex.shared.RostamSignInEvent
import com.obrenex.shared.RostamSignInState
import com.obrenex.shared.reduce
import com.obrenex.shared.validationMessage

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SignInViewModel(
    private val gateway: AuthGateway,
) : ViewModel() {
    /**
     * Only the read-only state view is public, so every change is made here and passes through
     * reduce.
     */
    private val mutableState = MutableStateFlow(RostamSignInState())
    val state: StateFlow<RostamSignInState> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            // Collection lasts as long as viewModelScope, so each new account list from the
            // gateway is mapped and reduced into state.
            gateway.savedAccounts.collect { accounts ->
                mutableState.update { it.reduce(RostamSignInEvent.AccountsChanged(accounts.map { account -> account.toShared() })) }
            }
        }
    }

    fun setEmail(value: String) = mutableState.update { it.reduce(RostamSignInEvent.EmailChanged(value)) }
    fun setPassword(value: String) = mutableState.update { it.reduce(RostamSignInEvent.PasswordChanged(value)) }
    fun showSavedAccounts() = mutableState.update { it.reduce(RostamSignInEvent.ShowAccounts) }
    fun addAnotherAccount() = mutableState.update { it.reduce(RostamSignInEvent.AddAccount) }

    fun signIn() = launchAction {
        // When validation fails, the gateway is not called and the message goes through the same
        // Failed path as a gateway error.
        val validation = state.value.validationMessage()
        if (validation != null) IdentityResult.Failure(validation, false) else gateway.signIn(state.value.email, state.value.password)
    }

    fun signInWithGoogle() = launchAction { gateway.signInWithGoogle() }

    fun resumeAccount(userId: UserId) = launchAction { gateway.resumeSavedAccount(userId) }

    fun resetPassword() = launchAction(finishWithNotice = true) {
        // Only an '@' is checked, so "ann" fails here without calling the gateway, while "a@b" is
        // sent.
        if (!state.value.email.contains('@')) {
            IdentityResult.Failure("Enter your email first.", false)
        } else {
            gateway.sendPasswordReset(state.value.email)
        }
    }

    // Runs one auth action at a time; ignored while another one is still busy.
    private fun launchAction(
        finishWithNotice: Boolean = false,
        block: suspend () -> IdentityResult<*>,
    ) {
        // Returning here drops the request, and nothing is queued to run later.
        if (state.value.busy) return
        viewModelScope.launch {
            mutableState.update { it.reduce(RostamSignInEvent.Started) }
            when (val result = block()) {
                is IdentityResult.Success -> mutableState.update { it.reduce(RostamSignInEvent.Finished(finishWithNotice)) }
                is IdentityResult.Failure -> mutableState.update { it.reduce(RostamSignInEvent.Failed(result.message)) }
            }
        }
    }

    companion object {
        /**
         * Lets a ViewModelProvider create this ViewModel with the gateway passed in.
         */
        fun factory(gateway: AuthGateway): ViewModelProvider.Factory = factoryOf { SignInViewModel(gateway) }
    }
}
