/*
 * Sets the profile image to the Uri's string form through the gateway and writes the outcome to a
 * Compose state string.
 */
package com.obrenex.app

import android.net.Uri

import androidx.compose.runtime.MutableState

import com.obrenex.domain.identity.AuthGateway
import com.obrenex.domain.identity.IdentityResult

internal suspend fun uploadProfilePhoto(gateway: AuthGateway, uri: Uri, status: MutableState<String>) {
    // A failure shows the gateway's own message.
    status.value = when (val result = gateway.updateProfileImage(uri.toString())) {
        is IdentityResult.Success -> "Profile photo updated"
        is IdentityResult.Failure -> result.message
    }
}
