/*
 * Two roles that divide the root routes between student and coach.
 */
package com.obrenex.shared

enum class RostamRole {
    Student,
    Coach,
}
