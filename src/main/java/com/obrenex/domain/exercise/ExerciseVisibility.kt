/*
 * Lists three visibility scopes: CoachOnly, AllModels and SelectedModels.
 */
package com.obrenex.domain.exercise

enum class ExerciseVisibility {
    CoachOnly,
    AllModels,
    SelectedModels,
}
