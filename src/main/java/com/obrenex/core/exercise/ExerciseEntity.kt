/*
 * Holds one exercise as a flat, immutable record of text, counts and flags, with no behaviour of
 * its own. Values such as modes, muscles and tags are plain strings, so any parsing happens
 * elsewhere.
 */
package com.obrenex.core.exercise

/**
 * As a data class, equality and copy() cover every constructor field. The last seven fields have
 * defaults (active true, updatedAt 0, visibility "AllModels"), so callers may leave them out,
 * while tempo, hold seconds, thumbnail and demo may be null.
 */
data class ExerciseEntity(
    val id: String,
    val name: String,
    val aliases: String,
    val modes: String,
    val primaryMuscle: String,
    val secondaryMuscles: String,
    val equipment: String,
    val movementPattern: String,
    val difficulty: String,
    val description: String,
    val setup: String,
    val execution: String,
    val breathing: String,
    val commonMistakes: String,
    val safety: String,
    val defaultSets: Int,
    val defaultTarget: String,
    val defaultRestSeconds: Int,
    val defaultTempo: String?,
    val defaultHoldSeconds: Int?,
    val sideSpecific: Boolean,
    val mediaStatus: String,
    val thumbnailUri: String?,
    val demoUri: String?,
    val searchText: String,
    val active: Boolean = true,
    val updatedAt: Long = 0L,
    val isCustom: Boolean = false,
    val creatorAccountId: String? = null,
    val tags: String = "",
    val visibility: String = "AllModels",
    val visibleModelIds: String = "",
)
