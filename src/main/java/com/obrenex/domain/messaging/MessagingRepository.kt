/*
 * Declares the messaging contract: activating with an account's identity and coach flag, observing
 * conversation summaries and per-conversation messages as flows, and ensuring, sending to and
 * marking read conversations with MessagingResult outcomes.
 */
package com.obrenex.domain.messaging

import kotlinx.coroutines.flow.Flow

interface MessagingRepository {
    suspend fun activate(
        accountId: String,
        displayName: String,
        profileImageUri: String?,
        coach: Boolean,
    )

    val conversations: Flow<List<ConversationSummary>>
    fun observeMessages(conversationId: String): Flow<List<CoachingMessage>>
    suspend fun ensureConversation(peerAccountId: String): MessagingResult<String>
    /**
     * Attachments default to an empty list, so text-only sends may omit them.
     */
    suspend fun send(
        conversationId: String,
        body: String,
        attachments: List<MessageAttachmentDraft> = emptyList(),
    ): MessagingResult<String>

    suspend fun markRead(conversationId: String): MessagingResult<Unit>
}
