package com.obrenex.core.messaging

import com.obrenex.domain.messaging.CoachingMessage
import com.obrenex.domain.messaging.ConversationSummary
import com.obrenex.domain.messaging.MessageAttachment
import com.obrenex.domain.messaging.MessageAttachmentDraft
import com.obrenex.domain.messaging.MessageAttachmentType
import com.obrenex.domain.messaging.MessageDelivery
import com.obrenex.domain.messaging.MessagingParticipant

/**
 * The list needs at least two entries, or indexing throws IndexOutOfBoundsException. Entry 0
 * becomes participant one and entry 1 participant two, and any further entries are ignored. An
 * updatedAt of 0 means no message yet, and toSummary turns that into null.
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
 * Returns null when the account is in neither slot. If both slots hold the same account,
 * participant one's branch wins and the counterpart shown is slot two.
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
        counterpart = counterpart,
        lastMessage = lastPreview,
        updatedAt = updatedAt.takeIf { it > 0L },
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
        copy(
            lastPreview = preview,
            updatedAt = createdAt,
            unreadForTwo = unreadForTwo + 1,
        )
    } else {
        // Any sender other than participant one lands here, including an account in neither slot,
        // so the message counts as unread for participant one.
        copy(
            lastPreview = preview,
            updatedAt = createdAt,
            unreadForOne = unreadForOne + 1,
        )
    }

/**
 * The type is stored by enum name and read back with valueOf, so renaming a constant makes
 * existing rows fail to load.
 */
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
 * This is the conversation-list text for an attachment. Image and Voice ignore the title. Because
 * the when is exhaustive, a new attachment type needs a branch here.
 */
private fun MessageAttachmentDraft.preview(): String =
    when (type) {
        MessageAttachmentType.Image -> "Photo"
        MessageAttachmentType.Voice -> "Voice note"
        MessageAttachmentType.Exercise -> "Exercise: $title"
        MessageAttachmentType.Program -> "Program: $title"
    }

/**
 * valueOf throws IllegalArgumentException if a stored delivery or type string matches no constant.
 * Attachments keep the order the relation returns them in.
 */
private fun MessageWithAttachments.toDomain(): CoachingMessage =
    CoachingMessage(
        id = message.id,
        conversationId = message.conversationId,
        senderAccountId = message.senderAccountId,
        body = message.body,
        createdAt = message.createdAt,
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
