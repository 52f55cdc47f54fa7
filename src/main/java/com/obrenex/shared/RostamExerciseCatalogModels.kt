/*
 * Gathers the text an exercise can be searched by and copies it with favorite and recent flags
 * set.
 */
package com.obrenex.shared

internal fun RostamExercise.searchValues(): List<String> = buildList {
    add(name)
    addAll(aliases)
    add(primaryMuscle)
    addAll(secondaryMuscles)
    add(equipment)
    add(movementPattern)
    add(difficulty.name)
    addAll(tags)
}

internal fun RostamExercise.withFlags(favorite: Boolean, recent: Boolean): RostamExercise =
    copy(favorite = favorite, recent = recent)
