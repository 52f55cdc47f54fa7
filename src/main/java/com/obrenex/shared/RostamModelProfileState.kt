/*
 * Screen state for one model's profile, starting as loading with nothing fetched.
 */
package com.obrenex.shared

data class RostamModelProfileState(
    val loading: Boolean = true,
    val profile: RostamModelProfile? = null,
    val notes: List<RostamPrivateCoachNote> = emptyList(),
    val noteDraft: String = "",
    val message: String? = null,
)
