package com.obrenex.core.identity

import com.obrenex.core.model.AppRole
import java.util.Locale

/**
 * Matching ignores case via Locale.ROOT; any other role throws IllegalStateException.
 */
private fun String.toAppRole(): AppRole = when (lowercase(Locale.ROOT)) {
    "owner" -> AppRole.Owner
    "coach" -> AppRole.Coach
    "student" -> AppRole.Student
    else -> error("Unsupported membership role")
}
