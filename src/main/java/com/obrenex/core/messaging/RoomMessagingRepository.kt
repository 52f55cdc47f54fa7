/*
 * Stores one-to-one coaching chats in the Room database and presents them from the view of the
 * active account. activate records the signed-in participant in a state flow and creates a
 * conversation with each permitted peer from the bootstrap list. conversations and observeMessages
 * switch their DAO queries whenever that participant changes, and emit empty lists while none is
 * set. send and markRead refuse to act without an active participant or on a conversation the
 * participant is not part of. The private extensions convert between participant lists, entities
 * and domain models, and keep a separate unread count for each side.
 */
package com.obrenex.core.messaging

import com.obrenex.domain.messaging.CoachingMessage
import com.obrenex.domain.messaging.ConversationSummary
import com.obrenex.domain.messaging.MessageAttachment
import com.obrenex.domain.messaging.MessageAttachmentDraft
import com.obrenex.domain.messaging.MessageAttachmentType
import com.obrenex.domain.messaging.MessageDelivery
import com.obrenex.domain.messaging.MessagingParticipant
import androidx.room.withTransaction
import com.obrenex.domain.messaging.MessagingBootstrap
import com.obrenex.domain.messaging.MessagingRepository
import com.obrenex.domain.messaging.MessagingResult
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Needs at least two participants: index 0 becomes participant one, index 1 becomes participant
 * two, and any further entries are ignored. The new row has no preview and updatedAt 0, which
 * toSummary reports as having no last message time.
 */
private fun List<MessagingParticipant>.toEntity(id: String): ConversationEntity {
    return ConversationEntity(
        id = id,
        participantOneId = this[0].accountId,
        participantOneName = this[0].displayName,
        participantOneAvatar = this[0].profileImageUri,
        participantOneCoach = this[0].coach,
        participantTwoId = this[1].accountId,
        participantTwoName = this[1].displayName,
        participantTwoAvatar = this[1].profileImageUri,
        participantTwoCoach = this[1].coach,
        lastPreview = null,
        updatedAt = 0L,
    )
}

private fun ConversationEntity.contains(accountId: String): Boolean =
    accountId == participantOneId || accountId == participantTwoId

/**
 * Returns null for an account outside the conversation. The peer is the other side, and
 * unreadCount is the caller's own counter, so participant two reads unreadForTwo. An updatedAt of
 * 0 becomes a null lastMessageAtMillis, while 5000 stays 5000.
 */
private fun ConversationEntity.toSummary(accountId: String): ConversationSummary? {
    if (!contains(accountId)) return null
    val counterpart = if (accountId == participantOneId) {
        MessagingParticipant(
            accountId = participantTwoId,
            displayName = participantTwoName,
            profileImageUri = participantTwoAvatar,
            coach = participantTwoCoach,
        )
    } else {
        MessagingParticipant(
            accountId = participantOneId,
            displayName = participantOneName,
            profileImageUri = participantOneAvatar,
            coach = participantOneCoach,
        )
    }
    return ConversationSummary(
        id = id,
        peer = counterpart,
        lastPreview = lastPreview,
        lastMessageAtMillis = updatedAt.takeIf { it > 0L },
        unreadCount = if (accountId == participantOneId) unreadForOne else unreadForTwo,
    )
}

// Stores the latest preview and time, and bumps the unread count of the participant who did not send.
private fun ConversationEntity.withMessage(
    senderAccountId: String,
    preview: String,
    createdAt: Long,
): ConversationEntity =
    if (senderAccountId == participantOneId) {
        // Example: participant one sends while unreadForTwo is 2, which gives 3, and unreadForOne
        // stays unchanged. Any sender other than participant one takes the else branch, which is
        // why send checks membership first.
        copy(
            lastPreview = preview,
            updatedAt = createdAt,
            unreadForTwo = unreadForTwo + 1,
        )
    } else {
        copy(
            lastPreview = preview,
            updatedAt = createdAt,
            unreadForOne = unreadForOne + 1,
        )
    }

private fun MessageAttachmentDraft.toEntity(
    id: String,
    messageId: String,
): MessageAttachmentEntity =
    MessageAttachmentEntity(
        id = id,
        messageId = messageId,
        type = type.name,
        localUri = localUri,
        title = title,
        subtitle = subtitle,
        durationMillis = durationMillis,
        referenceId = referenceId,
    )

/**
 * Used as the conversation preview only when the message has no text. Exercise and program
 * previews include the draft's title.
 */
private fun MessageAttachmentDraft.preview(): String =
    when (type) {
        MessageAttachmentType.Image -> "Photo"
        MessageAttachmentType.Voice -> "Voice note"
        MessageAttachmentType.Exercise -> "Exercise: $title"
        MessageAttachmentType.Program -> "Program: $title"
    }

/**
 * valueOf throws IllegalArgumentException when a stored delivery or type string matches no enum
 * constant name, so stored strings must stay in step with the enums. send writes "LocalOnly" for
 * delivery.
 */
private fun MessageWithAttachments.toDomain(): CoachingMessage =
    CoachingMessage(
        id = message.id,
        conversationId = message.conversationId,
        senderAccountId = message.senderAccountId,
        body = message.body,
        createdAtMillis = message.createdAt,
        delivery = MessageDelivery.valueOf(message.delivery),
        attachments = attachments.map { attachment ->
            MessageAttachment(
                id = attachment.id,
                type = MessageAttachmentType.valueOf(attachment.type),
                localUri = attachment.localUri,
                title = attachment.title,
                subtitle = attachment.subtitle,
                durationMillis = attachment.durationMillis,
                referenceId = attachment.referenceId,
            )
        },
    )

/**
 * nowMillis supplies message timestamps and defaults to the system clock.
 */
class RoomMessagingRepository(
    private val database: MessagingDatabase,
    private val bootstrap: MessagingBootstrap,
    private val nowMillis: () -> Long = System::currentTimeMillis,
) : MessagingRepository {
    private val dao = database.messagingDao()
    // Null until activate runs; every flow and write below reads it to learn whose view applies.
    private val active = MutableStateFlow<MessagingParticipant?>(null)
    // flatMapLatest drops the previous account's DAO subscription when active changes, so one list
    // never mixes rows from two accounts. mapNotNull drops any row that toSummary rejects.
    override val conversations: Flow<List<ConversationSummary>> = active.flatMapLatest { participant ->
        participant?.let { current ->
            dao.observeConversations(current.accountId).map { rows -> rows.mapNotNull { it.toSummary(current.accountId) } }
        } ?: flowOf(emptyList())
    }

    // Sets active before creating conversations, so observers switch at once. A coach gets a
    // conversation with each non-coach bootstrap participant and a client with each coach; the
    // caller's own id is left out.
    override suspend fun activate(accountId: String, displayName: String, profileImageUri: String?, coach: Boolean) {
        val participant = MessagingParticipant(accountId, displayName, profileImageUri, coach)
        active.value = participant
        // Coaches talk to clients, clients talk to coaches.
        val permitted = if (coach) bootstrap.participants.filterNot { it.coach } else bootstrap.participants.filter { it.coach }
        permitted.filterNot { it.accountId == accountId }.forEach { peer -> ensureConversation(participant, peer) }
    }

    // Switches accounts the same way as conversations; the DAO query also receives the active
    // account id.
    override fun observeMessages(conversationId: String): Flow<List<CoachingMessage>> = active.flatMapLatest { participant ->
        participant?.let { current -> dao.observeMessages(conversationId, current.accountId).map { rows -> rows.map { it.toDomain() } } }
            ?: flowOf(emptyList())
    }

    // The peer must appear in the bootstrap list. The returned id is the same whether or not the
    // conversation already existed.
    override suspend fun ensureConversation(peerAccountId: String): MessagingResult<String> {
        val participant = active.value ?: return MessagingResult.Failure("Choose an account first.")
        val peer = bootstrap.participants.firstOrNull { it.accountId == peerAccountId }
            ?: return MessagingResult.Failure("Conversation participant not found.")
        return MessagingResult.Success(ensureConversation(participant, peer))
    }

    // Checks run in this order: active account, empty body with no attachments, more than 4,000
    // characters after trimming, more than four attachments, then whether the conversation exists
    // and includes the caller. Example: a body of "  hi  " becomes "hi" and passes with no
    // attachments.
    override suspend fun send(conversationId: String, body: String, attachments: List<MessageAttachmentDraft>): MessagingResult<String> {
        val participant = active.value ?: return MessagingResult.Failure("Choose an account first.")
        val cleanBody = body.trim()
        if (cleanBody.isEmpty() && attachments.isEmpty()) return MessagingResult.Failure("Write a message or add an attachment.")
        if (cleanBody.length > 4_000) return MessagingResult.Failure("Messages can contain up to 4,000 characters.")
        if (attachments.size > 4) return MessagingResult.Failure("Send up to four attachments at once.")
        val conversation = dao.conversation(conversationId)
        if (conversation == null || !conversation.contains(participant.accountId)) return MessagingResult.Failure("Conversation access was denied.")
        val messageId = UUID.randomUUID().toString()
        val timestamp = nowMillis()
        // The message, its attachments and the conversation update commit together or not at all.
        // The message is written before its attachments because, with foreign keys enforced, each
        // attachment's message_id must point to an existing message row.
        database.withTransaction {
            dao.putMessage(MessageEntity(messageId, conversationId, participant.accountId, cleanBody, timestamp, "LocalOnly"))
            dao.putAttachments(attachments.map { it.toEntity(UUID.randomUUID().toString(), messageId) })
            // The preview is the trimmed body cut to 120 characters. For a message with only
            // attachments it is the first attachment's preview, and the empty check above
            // guarantees that attachment exists.
            dao.putConversation(conversation.withMessage(participant.accountId, cleanBody.takeIf(String::isNotBlank)?.take(120) ?: attachments.first().preview(), timestamp))
        }
        return MessagingResult.Success(messageId)
    }

    override suspend fun markRead(conversationId: String): MessagingResult<Unit> {
        val participant = active.value ?: return MessagingResult.Failure("Choose an account first.")
        val conversation = dao.conversation(conversationId)
        if (conversation == null || !conversation.contains(participant.accountId)) return MessagingResult.Failure("Conversation access was denied.")
        // Resets only the caller's unread counter; the peer's count stays as it was.
        dao.putConversation(if (participant.accountId == conversation.participantOneId) conversation.copy(unreadForOne = 0) else conversation.copy(unreadForTwo = 0))
        return MessagingResult.Success(Unit)
    }

    // ordered.toEntity makes the account id that sorts first participant one. Example: first "u2"
    // and second "c1" give "conversation:c1:u2". The row is written only when no conversation with
    // that id is found, so an existing preview and unread counts are kept.
    private suspend fun ensureConversation(first: MessagingParticipant, second: MessagingParticipant): String {
        // Sorted ids keep the conversation id the same whichever side starts it.
        val ordered = listOf(first, second).sortedBy { it.accountId }
        val id = "conversation:${ordered[0].accountId}:${ordered[1].accountId}"
        if (dao.conversation(id) == null) dao.putConversation(ordered.toEntity(id))
        return id
    }
}
