/*
 * Lists the grouping kinds for exercises: superset, tri-set and circuit.
 */
package com.obrenex.domain.program

enum class ExerciseGroupType {
    Superset,
    TriSet,
    Circuit,
}
