/*
 * Unit system choice between Metric and Imperial, with no other value.
 */
package com.obrenex.shared

enum class RostamUnitPreference {
    Metric,
    Imperial,
}
