/*
 * Immutable data for one exercise: targets for sets, reps and rest, plus optional tempo,
 * instructions and previous result.
 */
package com.obrenex.shared

data class RostamActiveExercise(
    val id: String,
    val name: String,
    val primaryMuscle: String,
    val secondaryMuscles: List<String>,
    val sets: Int,
    val repTarget: String,
    val restSeconds: Int,
    val tempo: String?,
    val coachInstructions: String?,
    val previousResult: String?
)
