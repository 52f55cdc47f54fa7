/*
 * Immutable snapshot of one day's training data; no field has a default, so every value, including
 * nullable ones, must be passed.
 */
package com.obrenex.shared

data class RostamTodaySnapshot(
    val dateLabel: String,
    val streakDays: Int,
    val dailyScore: Int,
    val connection: RostamConnectionState,
    val workout: RostamTodayWorkout?,
    val coachNote: String?,
    val upcomingCheckIn: String?,
    val readiness: RostamReadinessSummary?,
    val recentAchievement: String?,
    val unreadCoachMessages: Int,
    val programUpdated: Boolean,
)
