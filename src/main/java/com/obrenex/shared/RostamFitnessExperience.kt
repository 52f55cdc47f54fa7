/*
 * Three experience levels; same names as difficulty, yet a distinct type.
 */
package com.obrenex.shared

enum class RostamFitnessExperience {
    Beginner,
    Intermediate,
    Advanced
}
