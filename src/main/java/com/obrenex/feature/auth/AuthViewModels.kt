/*
 * Maps a saved account into the shared account type and builds view-model factories from plain
 * constructor lambdas.
 */
package com.obrenex.feature.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obrenex.domain.identity.SavedAccount
import com.obrenex.shared.RostamSavedAccount

internal fun SavedAccount.toShared() = RostamSavedAccount(id.value, email, displayName, role.name, profileImageUri)

internal fun <T : ViewModel> factoryOf(createViewModel: () -> T): ViewModelProvider.Factory =
    object : ViewModelProvider.Factory {
        // The cast is unchecked: whatever class is requested, the lambda's instance is returned.
        @Suppress("UNCHECKED_CAST")
        override fun <R : ViewModel> create(modelClass: Class<R>): R = createViewModel() as R
    }
