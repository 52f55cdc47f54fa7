/*
 * Gathers one date's home-screen values into an immutable data class. Workout, coach note,
 * check-in, readiness and achievement are nullable, so callers must handle absent sections.
 */
package com.obrenex.core.model

import java.time.LocalDate

data class TodaySnapshot(
    val date: LocalDate,
    val streakDays: Int,
    val dailyScore: Int,
    val connection: ConnectionState,
    val workout: TodayWorkout?,
    val coachNote: String?,
    val upcomingCheckIn: String?,
    val readiness: ReadinessSummary?,
    val recentAchievement: String?,
    val unreadCoachMessages: Int,
    val programUpdated: Boolean,
)
