/*
 * Data class holding a note's id, body text and time label as plain strings.
 */
package com.obrenex.shared

data class RostamPrivateCoachNote(
    val id: String,
    val body: String,
    val timeLabel: String
)
