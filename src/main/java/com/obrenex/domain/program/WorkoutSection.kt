/*
 * Names the ten section kinds a ProgramSectionNode can take as its type.
 */
package com.obrenex.domain.program

enum class WorkoutSection {
    Preparation, WarmUp, Strength, Hypertrophy, Circuit, Cardio, Core, Mobility, Finisher, Cooldown,
}
