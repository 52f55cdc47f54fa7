package com.obrenex.core.workout

import com.obrenex.domain.workout.ExercisePrescription
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys with defaults may be absent: secondary_muscles becomes an empty list and the four nullable
 * fields become null; the six other keys are required, so decoding fails without them.
 */
@Serializable
internal data class ExerciseDto(
    @SerialName("exercise_id") val exerciseId: String,
    val name: String,
    @SerialName("primary_muscle") val primaryMuscle: String,
    @SerialName("secondary_muscles") val secondaryMuscles: List<String> = emptyList(),
    val sets: Int,
    @SerialName("rep_target") val repTarget: String,
    @SerialName("suggested_weight_kg") val suggestedWeightKg: Double? = null,
    @SerialName("rest_seconds") val restSeconds: Int,
    val tempo: String? = null,
    @SerialName("coach_instructions") val coachInstructions: String? = null,
    @SerialName("previous_result") val previousResult: String? = null,
) {
    /**
     * Copies each field unchanged, with no validation: sets and restSeconds are not range-checked,
     * and repTarget stays unparsed text.
     */
    fun toDomain(): ExercisePrescription = ExercisePrescription(
        exerciseId           = exerciseId,
        name                 = name,
        primaryMuscle        = primaryMuscle,
        secondaryMuscles     = secondaryMuscles,
        sets                 = sets,
        repTarget            = repTarget,
        suggestedWeightKg    = suggestedWeightKg,
        restSeconds          = restSeconds,
        tempo                = tempo,
        coachInstructions    = coachInstructions,
        previousResult       = previousResult,
    )
}
