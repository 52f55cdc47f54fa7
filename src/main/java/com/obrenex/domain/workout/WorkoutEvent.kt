/*
 * A session event whose type is a free string; the exercise and note are optional.
 */
package com.obrenex.domain.workout

data class WorkoutEvent(
    val id: String,
    val type: String,
    val exerciseId: String?,
    val note: String?,
    val createdAtMillis: Long
)
