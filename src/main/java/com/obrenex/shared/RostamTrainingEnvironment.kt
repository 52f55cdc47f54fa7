/*
 * Training environment choices; a when over them needs no else.
 */
package com.obrenex.shared

enum class RostamTrainingEnvironment {
    Home,
    Gym,
    Both,
}
