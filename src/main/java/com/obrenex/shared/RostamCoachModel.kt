/*
 * Immutable coach record; data-class equality compares membership id, name and email.
 */
package com.obrenex.shared

data class RostamCoachModel(
  val membershipId: String,
  val displayName: String,
  val email: String
)
