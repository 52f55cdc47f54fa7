/*
 * Marks exercise media as either Ready or Pending, with no third state.
 */
package com.obrenex.domain.exercise

enum class ExerciseMediaStatus {
    Ready,
    Pending,
}
