/*
 * Holds one immutable snapshot of a chat: the peer, messages, exercises and programs, plus a
 * sending flag and optional error text.
 */
package com.obrenex.feature.messaging

import com.obrenex.domain.exercise.Exercise
import com.obrenex.domain.messaging.CoachingMessage
import com.obrenex.domain.messaging.ConversationSummary
import com.obrenex.domain.program.ProgramDraft

/**
 * All defaults give an empty state with no peer, sending false and no error; ChatContent declares
 * the same first four fields and types.
 */
data class ChatState(
    val peer: ConversationSummary? = null,
    val messages: List<CoachingMessage> = emptyList(),
    val exercises: List<Exercise> = emptyList(),
    val programs: List<ProgramDraft> = emptyList(),
    val sending: Boolean = false,
    val error: String? = null,
)
