/*
 * Room access to conversations, messages and attachments: the observe methods return Flows that
 * Room re-runs whenever their tables change, and the put methods upsert rows.
 */
package com.obrenex.core.messaging

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface MessagingDao {
    @Query("SELECT * FROM conversation WHERE accountId = :accountId ORDER BY updatedAt DESC")
    fun observeConversations(accountId: String): Flow<List<ConversationEntity>>

    @Transaction
    @Query("SELECT * FROM message WHERE conversationId = :conversationId AND senderAccountId = :accountId ORDER BY createdAt ASC")
    fun observeMessages(conversationId: String, accountId: String): Flow<List<MessageWithAttachments>>

    /**
     * REPLACE turns an insert with an existing id into an overwrite of that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun putConversation(conversation: ConversationEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun putMessage(message: MessageEntity)

    /**
     * Writes apart from putMessage, so saving a message with attachments takes two separate calls.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun putAttachments(attachments: List<MessageAttachmentEntity>)

    /**
     * Returns null when no conversation has this id.
     */
    @Query("SELECT * FROM conversation WHERE id = :id")
    suspend fun conversation(id: String): ConversationEntity?
}
