/*
 * Holds a serializable record of a saved account, without any password, and converts it into the
 * domain SavedAccount model when needed.
 */
package com.obrenex.core.identity

import com.obrenex.core.model.AppRole
import com.obrenex.domain.identity.SavedAccount
import com.obrenex.domain.identity.UserId
import kotlinx.serialization.Serializable

/** Snapshot de uma conta guardada. Não armazena senha. */
@Serializable
internal data class VaultAccount(
    val userId: String,
    val email: String,
    val displayName: String,
    val role: String,
    val avatarPath: String? = null,
    val avatarLocalUri: String? = null,
) {
    /**
     * AppRole.valueOf throws IllegalArgumentException unless role exactly matches a constant name,
     * and profileImageUri is taken from avatarLocalUri.
     */
    fun savedAccount(): SavedAccount = SavedAccount(
        id = UserId(userId),
        email = email,
        displayName = displayName,
        role = AppRole.valueOf(role),
        profileImageUri = avatarLocalUri,
    )
}
