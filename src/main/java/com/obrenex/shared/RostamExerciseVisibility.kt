/*
 * Three exercise visibility scopes: coach only, all models, or selected models.
 */
package com.obrenex.shared

enum class RostamExerciseVisibility {
    CoachOnly,
    AllModels,
    SelectedModels
}
