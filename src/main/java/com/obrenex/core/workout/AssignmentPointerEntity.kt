package com.obrenex.core.workout

/**
 * Which version of which projection is scheduled on which day.
 */
data class AssignmentPointerEntity(
    val scheduledDate: String,
    val projectionId: String,
    val version: Int,
)
