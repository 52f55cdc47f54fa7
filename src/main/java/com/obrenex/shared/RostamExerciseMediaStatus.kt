/*
 * Two media states, Ready or Pending; ordinals follow declaration order.
 */
package com.obrenex.shared

enum class RostamExerciseMediaStatus {
    Ready,
    Pending
}
