/*
 * Enumerates four readiness levels; ModelSummary defaults to Unknown.
 */
package com.obrenex.domain.coaching

enum class ReadinessLevel {
    Ready,
    Moderate,
    Recovering,
    Unknown,
}
