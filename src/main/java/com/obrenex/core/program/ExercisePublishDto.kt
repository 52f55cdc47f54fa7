/*
 * Flattens an ExercisePrescription into a serializable record whose JSON keys use snake_case
 * names, and from copies all ten fields across one to one.
 */
package com.obrenex.core.program

import com.obrenex.domain.workout.ExercisePrescription
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property names differ from the prescription's in two places, and the wire keys differ again:
 * suggestedWeightKg becomes weightKg, sent as suggested_weight_kg, and coachInstructions becomes
 * instructions, sent as coach_instructions.
 */
@Serializable
internal data class ExercisePublishDto(
    @SerialName("exercise_id") val exerciseId: String,
    val name: String,
    @SerialName("primary_muscle") val primaryMuscle: String,
    @SerialName("secondary_muscles") val secondaryMuscles: List<String>,
    val sets: Int,
    @SerialName("rep_target") val repTarget: String,
    @SerialName("suggested_weight_kg") val weightKg: Double?,
    @SerialName("rest_seconds") val restSeconds: Int,
    val tempo: String?,
    @SerialName("coach_instructions") val instructions: String?,
) {
    companion object {
        /**
         * Maps field by field with no checks or defaults, so a null weight, tempo or instructions
         * value passes through as null.
         */
        fun from(value: ExercisePrescription) = ExercisePublishDto(
            exerciseId = value.exerciseId,
            name = value.name,
            primaryMuscle = value.primaryMuscle,
            secondaryMuscles = value.secondaryMuscles,
            sets = value.sets,
            repTarget = value.repTarget,
            weightKg = value.suggestedWeightKg,
            restSeconds = value.restSeconds,
            tempo = value.tempo,
            instructions = value.coachInstructions,
        )
    }
}
