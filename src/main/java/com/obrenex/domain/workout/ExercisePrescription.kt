/*
 * Describes one exercise in an assignment: sets, rep target and rest, plus optional weight, tempo
 * and notes that default to null.
 */
package com.obrenex.domain.workout

data class ExercisePrescription(
    val exerciseId: String,
    val name: String,
    val primaryMuscle: String,
    val secondaryMuscles: List<String> = emptyList(),
    val sets: Int,
    val repTarget: String,
    val suggestedWeightKg: Double? = null,
    val restSeconds: Int,
    val tempo: String? = null,
    val coachInstructions: String? = null,
    val previousResult: String? = null,
)
