package com.obrenex.feature.messaging

import com.obrenex.domain.exercise.Exercise
import com.obrenex.domain.messaging.CoachingMessage
import com.obrenex.domain.messaging.ConversationSummary
import com.obrenex.domain.program.ProgramDraft

/**
 * Mirrors the first four fields of ChatState; internal to this module.
 */
internal data class ChatContent(
    val peer: ConversationSummary?,
    val messages: List<CoachingMessage>,
    val exercises: List<Exercise>,
    val programs: List<ProgramDraft>,
)
