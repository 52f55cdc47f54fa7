/*
 * Holds the id, display name and detail text for one selectable model option.
 */
package com.obrenex.feature.exerciselibrary

data class CustomExerciseModelOption(
    val id: String,
    val name: String,
    val detail: String,
)
