/*
 * Lifecycle states for a workout session, with partial completion separate from completed.
 */
package com.obrenex.domain.workout

enum class SessionStatus { NotStarted, InProgress, Paused, Partial, Completed }
