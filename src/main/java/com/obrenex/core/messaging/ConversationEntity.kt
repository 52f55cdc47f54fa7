/*
 * Stores a conversation between two people, keeping each side's id, name, avatar and coach flag as
 * separate fields.
 */
package com.obrenex.core.messaging

/**
 * Unread counts default to zero and are kept separately for each participant.
 */
data class ConversationEntity(
    val id: String,
    val participantOneId: String,
    val participantOneName: String,
    val participantOneAvatar: String?,
    val participantOneCoach: Boolean,
    val participantTwoId: String,
    val participantTwoName: String,
    val participantTwoAvatar: String?,
    val participantTwoCoach: Boolean,
    val lastPreview: String?,
    val updatedAt: Long,
    val unreadForOne: Int = 0,
    val unreadForTwo: Int = 0,
)
