/*
 * Holds one exercise's prescription within a projection, placed by position, with optional weight,
 * tempo, notes and previous result.
 */
package com.obrenex.core.workout

/**
 * Shares projectionId with AssignmentPointerEntity; secondary muscles and rep target stay plain
 * strings.
 */
data class AssignmentExerciseEntity(
    val projectionId: String,
    val exerciseId: String,
    val position: Int,
    val name: String,
    val primaryMuscle: String,
    val secondaryMuscles: String,
    val sets: Int,
    val repTarget: String,
    val suggestedWeightKg: Double?,
    val restSeconds: Int,
    val tempo: String?,
    val coachInstructions: String?,
    val previousResult: String?,
)
