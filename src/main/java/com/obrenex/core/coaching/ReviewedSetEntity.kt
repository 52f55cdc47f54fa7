/*
 * Room row for one set within a workout review, keyed by review, exercise name and set index
 * together, so the same triple cannot appear twice, and removed by cascade when its parent review
 * row is deleted.
 */
package com.obrenex.core.coaching

import androidx.room.Entity
import androidx.room.ForeignKey

@Entity(
    tableName = "reviewed_sets",
    primaryKeys = ["reviewId", "exerciseName", "setIndex"],
    foreignKeys = [
        ForeignKey(
            entity = WorkoutReviewEntity::class,
            parentColumns = ["id"],
            childColumns = ["reviewId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
)
data class ReviewedSetEntity(
    val reviewId: String,
    val exerciseName: String,
    val setIndex: Int,
    val weightKg: Double?,
    val reps: Int?,
    val rpe: Int?,
    val completed: Boolean,
)
