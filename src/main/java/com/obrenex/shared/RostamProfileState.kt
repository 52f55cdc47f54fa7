/*
 * Holds profile screen data; the image URI and message default to null when not given.
 */
package com.obrenex.shared

data class RostamProfileState(
    val displayName: String,
    val email: String,
    val roleLabel: String,
    val profileImageUri: String? = null,
    val message: String? = null
)
