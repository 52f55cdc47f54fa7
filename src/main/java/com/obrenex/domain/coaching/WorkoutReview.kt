/*
 * Holds an immutable record of one reviewed workout, pairing its summary figures with the list of
 * individually reviewed sets.
 */
package com.obrenex.domain.coaching

import java.time.LocalDate

/**
 * Duration, ratings, note and pain report may be null; data-class equality compares every field,
 * including the sets list.
 */
data class WorkoutReview(
    val id: String,
    val modelMembershipId: String,
    val date: LocalDate,
    val workoutName: String,
    val status: ModelWorkoutStatus,
    val durationMinutes: Int?,
    val completionPercent: Int,
    val completedSets: Int,
    val prescribedSets: Int,
    val totalVolumeKg: Double,
    val difficultyRating: Int?,
    val energyAfter: Int?,
    val studentNote: String?,
    val painReport: String?,
    val sets: List<ReviewedSet>,
)
