/*
 * States a single set can take: pending, completed or skipped.
 */
package com.obrenex.shared

enum class RostamSetStatus {
    Pending,
    Completed,
    Skipped,
}
