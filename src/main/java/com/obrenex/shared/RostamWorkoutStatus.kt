/*
 * Five workout status values: not started, in progress, completed, missed and rest day.
 */
package com.obrenex.shared

enum class RostamWorkoutStatus { NotStarted, InProgress, Completed, Missed, RestDay }
