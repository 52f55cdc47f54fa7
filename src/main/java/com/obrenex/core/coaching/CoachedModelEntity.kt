/*
 * Room table row for one coached model, keyed by membership, combining profile details, workout
 * adherence counts, coaching schedule fields and onboarding answers. CoachingDao overwrites whole
 * rows on insert and changes only assignedProgram or nextCheckIn in place.
 */
package com.obrenex.core.coaching

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because membershipId is the primary key and inserts use REPLACE, a second row with the same
 * membershipId discards every column of the first, including onboardingReviewed.
 */
@Entity(tableName = "coached_models")
data class CoachedModelEntity(
    @PrimaryKey val membershipId: String,
    val userId: String,
    val displayName: String,
    val email: String,
    val profileImageUri: String?,
    val status: String,
    val primaryGoal: String,
    val experience: String,
    val adherencePercent: Int,
    val completedWorkouts: Int,
    val missedWorkouts: Int,
    val currentStreak: Int,
    val lastActiveAt: Long?,
    val alert: String?,
    val assignedProgram: String?,
    val nextCheckIn: String?,
    val readiness: String,
    val preferredName: String,
    val age: Int?,
    val heightCm: Double?,
    val currentWeightKg: Double?,
    val environment: String,
    val preferredDays: String,
    val preferredDurationMinutes: Int?,
    val equipment: String,
    val injuriesOrLimitations: String?,
    val restrictedMovements: String?,
    val targetMuscles: String,
    val onboardingReviewed: Boolean
)
