/*
 * Holds one recorded workout event, linked to its session by sessionId.
 */
package com.obrenex.core.workout

data class WorkoutEventEntity(
    val id: String,
    val sessionId: String,
    val type: String,
    val exerciseId: String?,
    val note: String?,
    val createdAt: Long,
)
