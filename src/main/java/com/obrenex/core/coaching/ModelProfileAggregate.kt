/*
 * Loads a coached model row together with its workout reviews, matching membership_id to
 * model_membership_id, each loaded as a WorkoutReviewAggregate.
 */
package com.obrenex.core.coaching

import androidx.room.Embedded
import androidx.room.Relation

data class ModelProfileAggregate(
    @Embedded val model: CoachedModelEntity,
    @Relation(entity = WorkoutReviewEntity::class, parentColumn = "membership_id", entityColumn = "model_membership_id")
    val workouts: List<WorkoutReviewAggregate>,
)
