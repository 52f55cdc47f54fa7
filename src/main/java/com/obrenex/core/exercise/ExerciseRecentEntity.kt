/*
 * Room row holding one viewedAt timestamp per account and exercise. The index on accountId, then
 * viewedAt, serves per-account queries ordered by time.
 */
package com.obrenex.core.exercise

import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "exercise_recent",
    primaryKeys = ["accountId", "exerciseId"],
    indices = [Index("accountId", "viewedAt")],
)
data class ExerciseRecentEntity(
    val accountId: String,
    val exerciseId: String,
    val viewedAt: Long,
)
