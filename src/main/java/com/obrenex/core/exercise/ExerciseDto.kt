package com.obrenex.core.exercise

import com.obrenex.domain.exercise.Exercise
import com.obrenex.domain.exercise.ExerciseDefaults
import com.obrenex.domain.exercise.ExerciseDifficulty
import com.obrenex.domain.exercise.ExerciseMediaStatus
import com.obrenex.domain.exercise.WorkoutMode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialization boundary for the exercise library. The JSON catalog uses
 * snake_case keys and lowercase enum names; this DTO mirrors that exactly and maps to the
 * `:domain` [Exercise] via [toDomain] so the domain stays free of serialization concerns.
 */
@Serializable
data class ExerciseDto(
    val id: String,
    val name: String,
    val aliases: List<String> = emptyList(),
    val modes: List<String>,
    @SerialName("primary_muscle") val primaryMuscle: String,
    @SerialName("secondary_muscles") val secondaryMuscles: List<String> = emptyList(),
    val equipment: String,
    @SerialName("movement_pattern") val movementPattern: String,
    val difficulty: String,
    val description: String,
    val setup: String,
    val execution: String,
    val breathing: String,
    @SerialName("common_mistakes") val commonMistakes: String,
    val safety: String,
    @SerialName("default_sets") val defaultSets: Int,
    @SerialName("default_target") val defaultTarget: String,
    @SerialName("default_rest_seconds") val defaultRestSeconds: Int,
    @SerialName("default_tempo") val defaultTempo: String? = null,
    @SerialName("default_hold_seconds") val defaultHoldSeconds: Int? = null,
    @SerialName("side_specific") val sideSpecific: Boolean = false,
    @SerialName("thumbnail_path") val thumbnailPath: String? = null,
    @SerialName("demo_path") val demoPath: String? = null,
    @SerialName("is_custom") val isCustom: Boolean = false,
    @SerialName("creator_account_id") val creatorAccountId: String? = null,
    val tags: List<String> = emptyList(),
    val visibility: String = "all_models",
    @SerialName("visible_model_ids") val visibleModelIds: List<String> = emptyList(),
) {
    /**
     * Builds the Exercise in one expression, so any unknown mode or difficulty string throws
     * IllegalArgumentException from valueOf and no Exercise is returned. Only the first character
     * is uppercased, so "abc" becomes "Abc" but "multi_word" becomes "Multi_word". The constant
     * must be named exactly that. visibleModelIds passes through toSet(), which drops duplicate
     * ids.
     */
    fun toDomain(): Exercise = Exercise(
        id = id,
        name = name,
        aliases = aliases,
        modes = modes.mapTo(LinkedHashSet()) {
            // Collecting into a LinkedHashSet keeps the catalog order of modes and collapses
            // repeats. For example, "abc" and "Abc" both map to the same constant and appear once.
            // An empty modes list yields an empty set, not an error.
            WorkoutMode.valueOf(it.replaceFirstChar { c -> c.uppercase() })
        },
        primaryMuscle = primaryMuscle,
        secondaryMuscles = secondaryMuscles,
        equipment = equipment,
        movementPattern = movementPattern,
        difficulty = ExerciseDifficulty.valueOf(difficulty.replaceFirstChar { it.uppercase() }),
        description = description,
        setup = setup,
        execution = execution,
        breathing = breathing,
        commonMistakes = commonMistakes,
        safety = safety,
        defaults = ExerciseDefaults(
            sets = defaultSets,
            target = defaultTarget,
            restSeconds = defaultRestSeconds,
            tempo = defaultTempo,
            holdSeconds = defaultHoldSeconds,
            sideSpecific = sideSpecific,
        ),
        // Without a demo_path the media is still pending.
        mediaStatus = if (demoPath != null) ExerciseMediaStatus.Ready else ExerciseMediaStatus.Pending,
        thumbnailUri = thumbnailPath,
        demoUri = demoPath,
        custom = isCustom,
        creatorAccountId = creatorAccountId,
        tags = tags,
        visibility = visibility.toVisibility(),
        visibleModelIds = visibleModelIds.toSet(),
    )
}
