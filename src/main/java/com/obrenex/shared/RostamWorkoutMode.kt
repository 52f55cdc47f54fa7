/*
 * Workout mode choices; unlike the environment enum it adds Yoga, not Both.
 */
package com.obrenex.shared

enum class RostamWorkoutMode {
    Home,
    Gym,
    Yoga,
}
