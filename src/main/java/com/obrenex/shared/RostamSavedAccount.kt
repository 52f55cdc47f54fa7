/*
 * Holds a saved account's identity and display details; the profile image may be missing.
 */
package com.obrenex.shared

data class RostamSavedAccount(
    val id: String,
    val email: String,
    val displayName: String,
    val roleLabel: String,
    val profileImageUri: String?,
)
