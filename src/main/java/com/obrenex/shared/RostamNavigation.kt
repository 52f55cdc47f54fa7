/*
 * Transitions on navigation state return new copies, and roots are limited to the current role.
 */
package com.obrenex.shared

/**
 * Keeps enum order, so the first match is the role's default root.
 */
fun rootsFor(role: RostamRole) = RostamRootRoute.entries.filter { it.role == role }

// Selecting a root also clears any open detail route.
fun RostamNavigationState.select(root: RostamRootRoute): RostamNavigationState {
    // Throws IllegalArgumentException for a root of another role.
    require(root.role == role) { "${root.title} is not available in ${role.name.lowercase()} mode" }
    return copy(root = root, detailRoute = null)
}

/**
 * A blank route becomes null, acting like back().
 */
fun RostamNavigationState.open(detailRoute: String) = copy(detailRoute = detailRoute.ifBlank { null })

fun RostamNavigationState.back() = copy(detailRoute = null)

/**
 * Fresh state resets root to that role's first root.
 */
fun RostamNavigationState.switchRole(role: RostamRole) = RostamNavigationState(role = role)
