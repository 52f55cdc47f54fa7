/*
 * The default root is the role's first root, and first() throws if the role has none.
 */
package com.obrenex.shared

data class RostamNavigationState(
    val role: RostamRole = RostamRole.Student,
    val root: RostamRootRoute = rootsFor(role).first(),
    val detailRoute: String? = null,
)
