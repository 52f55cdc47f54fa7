/*
 * Holds one assignment as a flat record of strings and numbers.
 */
package com.obrenex.core.workout

/**
 * targetMuscles is one String here, unlike the list in AssignmentDto.
 */
data class AssignmentEntity(
    val projectionId: String,
    val assignmentId: String,
    val version: Int,
    val scheduledDate: String,
    val name: String,
    val targetMuscles: String,
    val estimatedMinutes: Int,
    val coachNote: String?,
    val serverUpdatedAt: Long,
)
