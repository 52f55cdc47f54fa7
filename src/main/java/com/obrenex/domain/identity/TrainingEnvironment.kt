/*
 * Lists where a student trains, with Both covering home and gym.
 */
package com.obrenex.domain.identity

enum class TrainingEnvironment {
    Home,
    Gym,
    Both,
}
