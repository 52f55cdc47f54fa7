/*
 * Three difficulty levels; declaration order fixes their ordinals and comparisons.
 */
package com.obrenex.shared

enum class RostamExerciseDifficulty {
    Beginner,
    Intermediate,
    Advanced
}
