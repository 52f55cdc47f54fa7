/*
 * The four outcomes a single workout can end with.
 */
package com.obrenex.shared

enum class RostamModelWorkoutStatus { Completed, Partial, Skipped, Missed }
