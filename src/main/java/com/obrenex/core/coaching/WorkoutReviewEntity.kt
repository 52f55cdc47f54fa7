/*
 * Holds one workout review as immutable values: duration, difficulty, energy, note and pain report
 * may be null, while completion, set counts and volume are always set.
 */
package com.obrenex.core.coaching

data class WorkoutReviewEntity(
    val id: String,
    val modelMembershipId: String,
    val date: String,
    val workoutName: String,
    val status: String,
    val durationMinutes: Int?,
    val completionPercent: Int,
    val completedSets: Int,
    val prescribedSets: Int,
    val totalVolumeKg: Double,
    val difficultyRating: Int?,
    val energyAfter: Int?,
    val studentNote: String?,
    val painReport: String?,
)
