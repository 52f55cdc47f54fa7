/*
 * Room loads a review row together with every set row whose reviewId equals its id.
 */
package com.obrenex.core.coaching

import androidx.room.Embedded
import androidx.room.Relation

data class WorkoutReviewAggregate(
    @Embedded val review: WorkoutReviewEntity,
    @Relation(parentColumn = "id", entityColumn = "reviewId")
    val sets: List<ReviewedSetEntity>,
)
