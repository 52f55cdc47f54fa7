/*
 * Drives the invitation screen: an entered token is checked, saved as pending, then previewed or
 * redeemed through the gateway, with every change published through one state flow. On start, a
 * previously saved pending token is restored and previewed. A successful redemption stores the
 * returned membership and clears the pending token.
 */
package com.obrenex.feature.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.obrenex.domain.identity.IdentityResult
import com.obrenex.domain.identity.InvitationGateway
import com.obrenex.domain.identity.InvitationPreview
import com.obrenex.domain.identity.InvitationToken
import com.obrenex.domain.identity.MembershipStore
import com.obrenex.domain.identity.RedeemedMembership
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InvitationViewModel(
    private val gateway: InvitationGateway,
    private val store: MembershipStore,
) : ViewModel() {
    private val mutableState = MutableStateFlow(InvitationUiState())
    val state: StateFlow<InvitationUiState> = mutableState.asStateFlow()

    /**
     * Reads only the first pending value, so later changes in the store do not trigger another
     * preview.
     */
    init {
        viewModelScope.launch {
            val saved = store.pendingInvitation.first()
            if (saved != null) {
                mutableState.update { it.copy(code = saved.value) }
                preview()
            }
        }
    }

    /**
     * Input is uppercased, and any preview or message left from the old code is dropped.
     */
    fun setCode(value: String) =
        mutableState.update { it.copy(code = value.uppercase(), preview = null, message = null) }

    fun preview() = runTokenAction(redeem = false)

    fun redeem() = runTokenAction(redeem = true)

    private fun runTokenAction(redeem: Boolean) {
        val token = InvitationToken(state.value.code.trim())
        // A token shorter than six characters after trimming shows a hint; a call while busy
        // returns without any message.
        if (token.value.length < 6 || state.value.busy) {
            if (token.value.length < 6) mutableState.update {
                it.copy(message = "Enter the invitation link token or short code.")
            }
            return
        }
        viewModelScope.launch {
            mutableState.update { it.copy(busy = true, message = null) }
            // The token is saved before the gateway call, so init can restore it later even if the
            // call fails.
            store.setPendingInvitation(token)
            val result = if (redeem) gateway.redeem(token) else gateway.preview(token)
            when (result) {
                is IdentityResult.Failure -> mutableState.update { it.copy(busy = false, message = result.message) }
                is IdentityResult.Success -> {
                    if (redeem) {
                        (result.value as? RedeemedMembership)?.let { store.setActiveMembership(it) }
                        // Cleared only after a successful redeem; previews and failures keep the
                        // pending token.
                        store.setPendingInvitation(null)
                    }
                    mutableState.update {
                        it.copy(
                            busy = false,
                            preview = result.value as? InvitationPreview ?: it.preview,
                            message = if (redeem) "Invitation accepted" else null,
                        )
                    }
                }
            }
        }
    }

    companion object {
        fun factory(gateway: InvitationGateway, store: MembershipStore): ViewModelProvider.Factory =
            factoryOf { InvitationViewModel(gateway, store) }
    }
}
