/*
 * Holds one scheduled workout assignment at a given version, with its exercises and server update
 * time.
 */
package com.obrenex.domain.workout

import java.time.LocalDate

data class AssignmentProjection(
    val assignmentId: String,
    val version: Int,
    val scheduledDate: LocalDate,
    val name: String,
    val targetMuscles: List<String>,
    val estimatedMinutes: Int,
    val coachNote: String?,
    val exercises: List<ExercisePrescription>,
    val serverUpdatedAtMillis: Long,
) {
    /**
     * Combines id and version, so assignment "a1" at version 3 yields "a1:v3".
     */
    val projectionId: String get() = "${assignmentId}:v$version"
}
