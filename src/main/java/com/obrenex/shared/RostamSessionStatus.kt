/*
 * States a session moves through, ending as either completed or partial.
 */
package com.obrenex.shared

enum class RostamSessionStatus {
    NotStarted,
    InProgress,
    Paused,
    Completed,
    Partial,
}
