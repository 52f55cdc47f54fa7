/*
 * Room table row holding one trimmed private note body, its membership id and creation time in
 * milliseconds.
 */
package com.obrenex.core.coaching

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "private_coach_notes")
data class PrivateCoachNoteEntity(
    @PrimaryKey val id: String,
    val modelMembershipId: String,
    val body: String,
    val createdAt: Long,
)
