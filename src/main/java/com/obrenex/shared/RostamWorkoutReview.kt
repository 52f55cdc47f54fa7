/*
 * Holds one reviewed workout's summary: completion counts, total volume, optional student feedback
 * and its reviewed sets.
 */
package com.obrenex.shared

/**
 * As a data class, equality and copy cover every field, the sets list included.
 */
data class RostamWorkoutReview(
    val id: String,
    val dateLabel: String,
    val workoutName: String,
    val status: RostamModelWorkoutStatus,
    val completionPercent: Int,
    val completedSets: Int,
    val prescribedSets: Int,
    val totalVolumeKg: Double,
    val difficultyRating: Int?,
    val energyAfter: Int?,
    val studentNote: String?,
    val painReport: String?,
    val sets: List<RostamReviewedSet>,
)
