/*
 * Enumerates four program node kinds.
 */
package com.obrenex.shared

enum class RostamProgramNodeType {
    /**
     * Declaration order fixes the ordinal values, Phase 0 through Section 3.
     */
    Phase,
    Week,
    Day,
    Section
}
