/*
 * Three non-null invitation strings: organization, role label and expiry label.
 */
package com.obrenex.shared

data class RostamInvitationPreview(
    val organizationName: String,
    val roleLabel: String,
    val expiresAtLabel: String
)
