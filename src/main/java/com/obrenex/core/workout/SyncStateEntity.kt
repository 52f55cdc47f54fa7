/*
 * Room row for sync status, where the default id of 1 makes it a single-row table.
 */
package com.obrenex.core.workout

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sync_state")
data class SyncStateEntity(
    @PrimaryKey val id: Int = 1,
    val state: String,
    val lastError: String?,
    val updatedAt: Long
)
