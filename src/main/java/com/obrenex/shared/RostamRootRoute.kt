/*
 * Lists the top-level routes. Each pairs a route string and a display title with the role it
 * belongs to, so screens for one role can be picked by filtering on role.
 */
package com.obrenex.shared

enum class RostamRootRoute(
    val route: String,
    val title: String,
    val role: RostamRole,
) {
    Today("today", "Today", RostamRole.Student),
    Program("program", "Program", RostamRole.Student),
    Progress("progress", "Progress", RostamRole.Student),
    /**
     * This entry belongs to the student role; the coach role's entries are Overview through Inbox.
     */
    Coach("coach", "Coach", RostamRole.Student),
    Profile("profile", "Profile", RostamRole.Student),
    Overview("overview", "Overview", RostamRole.Coach),
    Models("models", "Models", RostamRole.Coach),
    Programs("programs", "Programs", RostamRole.Coach),
    Exercises("exercises", "Exercises", RostamRole.Coach),
    Inbox("inbox", "Inbox", RostamRole.Coach),
}
