/*
 * Lists ten workout section constants, from Preparation through Cooldown.
 */
package com.obrenex.shared

/**
 * Declaration order fixes each constant's ordinal, so reordering changes ordinal-based sorting.
 */
enum class RostamWorkoutSection {
    Preparation,
    WarmUp,
    Strength,
    Hypertrophy,
    Circuit,
    Cardio,
    Core,
    Mobility,
    Finisher,
    Cooldown,
}
