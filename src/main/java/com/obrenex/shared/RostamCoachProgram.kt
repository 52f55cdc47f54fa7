/*
 * Immutable program record holding metadata, status, version, start and end dates as strings, its
 * weeks, and a separately stored exercise count.
 */
package com.obrenex.shared

data class RostamCoachProgram(
  val id: String,
  val name: String,
  val description: String,
  val goal: String,
  val difficulty: String,
  val durationWeeks: Int,
  val workoutDayName: String,
  val status: RostamProgramStatus,
  val version: Int,
  val startDate: String,
  val endDate: String,
  val weeks: List<RostamProgramWeek>,
  val exerciseCount: Int
)
