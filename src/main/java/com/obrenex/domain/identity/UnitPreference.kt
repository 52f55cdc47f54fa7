/*
 * Lists the two measurement systems a student can choose, and the draft defaults to Metric.
 */
package com.obrenex.domain.identity

enum class UnitPreference {
    Metric,
    Imperial,
}
