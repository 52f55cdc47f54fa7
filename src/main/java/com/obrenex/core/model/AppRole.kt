/*
 * Enumerates the three roles, Owner, Coach and Student, that the app distinguishes.
 */
package com.obrenex.core.model

enum class AppRole {
    Owner,
    Coach,
    Student,
}
