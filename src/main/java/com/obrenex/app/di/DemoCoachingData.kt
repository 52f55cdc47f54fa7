/*
 * Builds a fixed coaching bootstrap with two model profiles and four workout reviews, all dated
 * relative to the current day and clock so the data always looks recent. Both summaries are built
 * first and then embedded in the profiles, and each review's second argument matches a summary's
 * first id, which ties reviews to models. Every argument is positional, so its meaning depends
 * entirely on the argument order of the domain constructors.
 */
package com.obrenex.app.di

import com.obrenex.domain.coaching.CoachingBootstrap
import com.obrenex.domain.coaching.ModelAccountStatus
import com.obrenex.domain.coaching.ModelProfile
import com.obrenex.domain.coaching.ModelSummary
import com.obrenex.domain.coaching.ModelWorkoutStatus
import com.obrenex.domain.coaching.ReadinessLevel
import com.obrenex.domain.coaching.ReviewedSet
import com.obrenex.domain.coaching.WorkoutReview
import java.time.LocalDate

/**
 * Returns a new bootstrap on each call, with dates recomputed from the clock at that moment.
 */
fun demoCoachingBootstrap(): CoachingBootstrap {
    // today and now are each read once, so every date and timestamp below shares the same
    // reference point.
    val today = LocalDate.now()
    val now = System.currentTimeMillis()
    // The timestamp argument is one hour before now (3,600,000 ms), and the future date falls two
    // days after today.
    val taniaSummary = ModelSummary("student-model-tania", "model-tania", "Tania", "model.one@demo.example", null, ModelAccountStatus.Active, "Strength and body composition", "Intermediate", 92, 23, 2, 5, now - 3_600_000, "Left-knee discomfort reported", "Lower Strength · Week 2", today.plusDays(2), ReadinessLevel.Moderate)
    // This summary's timestamp is one day before now (86,400,000 ms), and its future date is
    // tomorrow.
    val robinSummary = ModelSummary("student-model-robin", "model-robin", "Robin", "model.two@demo.example", null, ModelAccountStatus.NeedsReview, "Build consistency and mobility", "Beginner", 67, 8, 4, 1, now - 86_400_000, "Two workouts need review", "Robin · 4-Week Definition & Strength", today.plusDays(1), ReadinessLevel.Ready)
    // Reviews fall one, three, one and four days before today. Exercises done without equipment
    // pass null weight. The partial review ends with a set whose last three values are null, null,
    // null and false, which shows how an unfinished set is written. The missed review passes an
    // empty set list, nulls in its optional slots and 0.0 for its decimal value.
    return CoachingBootstrap(
        listOf(
            ModelProfile(taniaSummary, "Tania", 28, 168.0, 61.8, "Gym", listOf("Monday", "Wednesday", "Friday", "Saturday"), 55, listOf("Dumbbell", "Barbell", "Cable", "Selectorized machine"), "Previous mild left-knee irritation; no diagnosed restriction recorded.", "Deep knee flexion can feel uncomfortable after high volume.", listOf("Glutes", "Quadriceps", "Upper back"), true),
            ModelProfile(robinSummary, "Robin", 31, 175.0, 74.2, "Home", listOf("Tuesday", "Thursday", "Sunday"), 35, listOf("Bodyweight", "Dumbbell", "Resistance band"), null, "Overhead position is limited; use a comfortable range.", listOf("Full body", "Mobility", "Core"), true)
        ),
        listOf(
            WorkoutReview("tania-lower-1", "student-model-tania", today.minusDays(1), "Lower Strength A", ModelWorkoutStatus.Completed, 54, 100, 9, 9, 2388.0, 8, 6, "Strong session. Knee felt uncomfortable on the final split-squat set.", "Left knee · mild discomfort · final set only", listOf(
                ReviewedSet("Goblet squat", 1, 22.0, 10, 7, true),
                ReviewedSet("Goblet squat", 2, 22.0, 10, 8, true),
                ReviewedSet("Goblet squat", 3, 22.0, 9, 8, true),
                ReviewedSet("Romanian deadlift", 1, 40.0, 10, 7, true),
                ReviewedSet("Romanian deadlift", 2, 40.0, 10, 8, true),
                ReviewedSet("Romanian deadlift", 3, 40.0, 10, 8, true),
                ReviewedSet("Split squat", 1, 12.0, 8, 7, true),
                ReviewedSet("Split squat", 2, 12.0, 8, 8, true),
                ReviewedSet("Split squat", 3, 12.0, 8, 9, true)
            )),
            WorkoutReview("tania-upper-1", "student-model-tania", today.minusDays(3), "Upper Strength B", ModelWorkoutStatus.Completed, 49, 100, 10, 10, 1640.0, 7, 8, "Felt smooth today.", null, listOf(
                ReviewedSet("Dumbbell bench press", 1, 14.0, 10, 7, true),
                ReviewedSet("Dumbbell bench press", 2, 14.0, 10, 7, true),
                ReviewedSet("Lat pulldown", 1, 36.0, 10, 7, true),
                ReviewedSet("Lat pulldown", 2, 36.0, 10, 8, true)
            )),
            WorkoutReview("robin-home-1", "student-model-robin", today.minusDays(1), "Home Training B", ModelWorkoutStatus.Partial, 24, 62, 5, 8, 288.0, 8, 5, "Had to finish early for work.", null, listOf(
                ReviewedSet("Dumbbell squat", 1, 12.0, 12, 7, true),
                ReviewedSet("Dumbbell squat", 2, 12.0, 12, 8, true),
                ReviewedSet("Incline push-up", 1, null, 10, 8, true),
                ReviewedSet("Incline push-up", 2, null, 8, 9, true),
                ReviewedSet("Band row", 1, null, 15, 7, true),
                ReviewedSet("Band row", 2, null, null, null, false)
            )),
            WorkoutReview("robin-home-missed", "student-model-robin", today.minusDays(4), "Home Training A", ModelWorkoutStatus.Missed, null, 0, 0, 8, 0.0, null, null, null, null, emptyList())
        )
    )
}
