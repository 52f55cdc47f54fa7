/*
 * Removes the profile image through the gateway and writes the outcome to a Compose state string.
 */
package com.obrenex.app

import androidx.compose.runtime.MutableState

import com.obrenex.domain.identity.AuthGateway
import com.obrenex.domain.identity.IdentityResult

internal suspend fun removeProfilePhoto(gateway: AuthGateway, status: MutableState<String>) {
    // Passing null is the removal request; a failure shows the gateway's own message.
    status.value = when (val result = gateway.updateProfileImage(null)) {
        is IdentityResult.Success -> "Profile photo removed"
        is IdentityResult.Failure -> result.message
    }
}
