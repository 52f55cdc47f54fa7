/*
 * One model's roster entry, combining identity and account status with workout adherence and
 * streak figures.
 */
package com.obrenex.shared

/**
 * Status defaults to Active, while image, alert and assigned program stay null unless given.
 */
data class RostamModelSummary(
    val membershipId: String,
    val displayName: String,
    val email: String,
    val profileImageUri: String? = null,
    val status: RostamModelAccountStatus = RostamModelAccountStatus.Active,
    val primaryGoal: String,
    val adherencePercent: Int,
    val completedWorkouts: Int,
    val missedWorkouts: Int,
    val currentStreak: Int,
    val alert: String? = null,
    val assignedProgram: String? = null,
)
