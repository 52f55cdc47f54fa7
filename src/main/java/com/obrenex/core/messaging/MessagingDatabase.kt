/*
 * Room database at schema version 1 holding the conversation, message and attachment tables,
 * reached through one DAO.
 */
package com.obrenex.core.messaging

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [
        ConversationEntity::class,
        MessageEntity::class,
        MessageAttachmentEntity::class,
    ],
    version = 1,
    exportSchema = true,
)
abstract class MessagingDatabase : RoomDatabase() {
    abstract fun messagingDao(): MessagingDao
}
