/*
 * Holds an immutable snapshot of one coached member: identity, goal, workout counts, streak and
 * readiness, compared field by field as a data class.
 */
package com.obrenex.domain.coaching

import java.time.LocalDate

/**
 * Only six optional fields have defaults, so every other field must be passed.
 */
data class ModelSummary(
    val membershipId: String,
    val userId: String,
    val displayName: String,
    val email: String,
    val profileImageUri: String? = null,
    val status: ModelAccountStatus = ModelAccountStatus.Active,
    val primaryGoal: String,
    val experience: String,
    val adherencePercent: Int,
    val completedWorkouts: Int,
    val missedWorkouts: Int,
    val currentStreak: Int,
    val lastActiveAtMillis: Long?,
    val alert: String? = null,
    val assignedProgram: String? = null,
    val nextCheckIn: LocalDate? = null,
    val readiness: ReadinessLevel = ReadinessLevel.Unknown,
)
