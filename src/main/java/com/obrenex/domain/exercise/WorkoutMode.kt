/*
 * Lists the three workout modes; every ExerciseQuery needs one, and the repository tracks a
 * selected one.
 */
package com.obrenex.domain.exercise

enum class WorkoutMode { Home, Gym, Yoga }
