/*
 * Three exercise grouping kinds; reordering the constants changes their ordinals.
 */
package com.obrenex.shared

enum class RostamExerciseGroupType {
    Superset,
    TriSet,
    Circuit
}
