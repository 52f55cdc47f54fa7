package com.obrenex.core.exercise

import com.obrenex.domain.exercise.CustomExerciseDraft
import com.obrenex.domain.exercise.Exercise
import com.obrenex.domain.exercise.ExerciseDefaults
import com.obrenex.domain.exercise.ExerciseDifficulty
import com.obrenex.domain.exercise.ExerciseMediaStatus
import com.obrenex.domain.exercise.ExerciseVisibility
import com.obrenex.domain.exercise.WorkoutMode

/**
 * List fields are joined with this control character, so an element that contains it reads back as
 * two elements.
 */
private const val Separator = "\u001F"
private fun List<String>.stored() = joinToString(Separator)
/**
 * A blank string reads back as an empty list, so an empty list round-trips. A list holding only
 * one empty string also comes back empty.
 */
private fun String.list() = if (isBlank()) emptyList() else split(Separator)

// Modes are stored as "|A|B|" so each one can be matched by its delimited token.
private fun WorkoutMode.token() = "|$name|"

/**
 * Model ids are sorted so the same set always stores the same string. The search text is the
 * lowercase of name, aliases, muscles, equipment, pattern, difficulty and tags, joined by spaces.
 */
private fun Exercise.toEntity(updatedAt: Long) = ExerciseEntity(id, name, aliases.stored(), modes.joinToString("|", prefix = "|", postfix = "|") { it.name }, primaryMuscle, secondaryMuscles.stored(), equipment, movementPattern, difficulty.name, description, setup, execution, breathing, commonMistakes, safety, defaults.sets, defaults.target, defaults.restSeconds, defaults.tempo, defaults.holdSeconds, defaults.sideSpecific, mediaStatus.name, thumbnailUri, demoUri, buildList { add(name); addAll(aliases); add(primaryMuscle); addAll(secondaryMuscles); add(equipment); add(movementPattern); add(difficulty.name); addAll(tags) }.joinToString(" ").lowercase(), updatedAt = updatedAt, isCustom = custom, creatorAccountId = creatorAccountId, tags = tags.stored(), visibility = visibility.name, visibleModelIds = visibleModelIds.sorted().stored())

/**
 * Modes come back in enum declaration order, and stored names that match no entry are dropped.
 * valueOf throws if a stored difficulty, media status or visibility name is unknown.
 */
private fun ExerciseWithState.toDomain() = Exercise(id = exercise.id, name = exercise.name, aliases = exercise.aliases.list(), modes = WorkoutMode.entries.filter { exercise.modes.contains(it.token()) }.toSet(), primaryMuscle = exercise.primaryMuscle, secondaryMuscles = exercise.secondaryMuscles.list(), equipment = exercise.equipment, movementPattern = exercise.movementPattern, difficulty = ExerciseDifficulty.valueOf(exercise.difficulty), description = exercise.description, setup = exercise.setup, execution = exercise.execution, breathing = exercise.breathing, commonMistakes = exercise.commonMistakes, safety = exercise.safety, defaults = ExerciseDefaults(exercise.defaultSets, exercise.defaultTarget, exercise.defaultRestSeconds, exercise.defaultTempo, exercise.defaultHoldSeconds, exercise.sideSpecific), mediaStatus = ExerciseMediaStatus.valueOf(exercise.mediaStatus), thumbnailUri = exercise.thumbnailUri, demoUri = exercise.demoUri, isFavorite = isFavorite, isRecent = isRecent, custom = exercise.isCustom, creatorAccountId = exercise.creatorAccountId, tags = exercise.tags.list(), visibility = ExerciseVisibility.valueOf(exercise.visibility), visibleModelIds = exercise.visibleModelIds.list().toSet(), isArchived = !exercise.active)

/**
 * Only the first failing rule is reported; null means the draft is valid.
 */
private fun CustomExerciseDraft.validationError(): String? = when {
    name.trim().length !in 2..120 -> "Exercise name must contain 2–120 characters."
    primaryMuscle.isBlank() -> "Choose a primary muscle."
    equipment.isBlank() -> "Choose equipment."
    movementPattern.trim().isBlank() -> "Add a movement pattern."
    execution.trim().isBlank() -> "Add execution instructions."
    defaults.sets !in 1..20 -> "Sets must be between 1 and 20."
    defaults.target.trim().isBlank() -> "Add a rep, time, or distance target."
    defaults.restSeconds !in 0..1_800 -> "Rest must be between 0 and 1,800 seconds."
    visibility == ExerciseVisibility.SelectedModels && visibleModelIds.isEmpty() -> "Choose at least one model for selected-model visibility."
    else -> null
}

/**
 * Blank optional texts get default wording, secondary muscles lose any case-insensitive match of
 * the primary, and media always starts Pending.
 */
private fun CustomExerciseDraft.toExercise(id: String, accountId: String) = Exercise(id = id, name = name.trim(), aliases = aliases.cleaned(), modes = setOf(mode), primaryMuscle = primaryMuscle.trim(), secondaryMuscles = secondaryMuscles.cleaned().filterNot { it.equals(primaryMuscle.trim(), ignoreCase = true) }, equipment = equipment.trim(), movementPattern = movementPattern.trim(), difficulty = difficulty, description = description.trim().ifBlank { "Coach-created ${movementPattern.trim().lowercase()} exercise." }, setup = setup.trim().ifBlank { "Set up in a stable position and choose a pain-free range." }, execution = execution.trim(), breathing = breathing.trim().ifBlank { "Breathe continuously and exhale through the effort." }, commonMistakes = commonMistakes.trim().ifBlank { "Rushing the range or losing the intended alignment." }, safety = safety.trim().ifBlank { "Stop for sharp pain, dizziness, numbness, or loss of control." }, defaults = defaults, mediaStatus = ExerciseMediaStatus.Pending, thumbnailUri = thumbnailUri, demoUri = demoUri, custom = true, creatorAccountId = accountId, tags = tags.cleaned(), visibility = visibility, visibleModelIds = visibleModelIds)

/**
 * A draft holds one mode: the first stored one, or Gym when none are stored.
 */
private fun Exercise.toDraft() = CustomExerciseDraft(id, name, aliases, modes.firstOrNull() ?: WorkoutMode.Gym, primaryMuscle, secondaryMuscles, equipment, movementPattern, difficulty, description, setup, execution, breathing, commonMistakes, safety, defaults, tags, visibility, visibleModelIds, thumbnailUri, demoUri)

/**
 * Example: [" a ", "", "a", "B"] gives ["a", "B"]. Duplicates are matched case-sensitively, and at
 * most 30 entries are kept after removing them.
 */
private fun List<String>.cleaned() = map(String::trim).filter(String::isNotBlank).distinct().take(30)
