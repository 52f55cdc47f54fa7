/*
 * Describes one messaging account: display name, optional profile image URI and a coach flag.
 */
package com.obrenex.domain.messaging

data class MessagingParticipant(
    val accountId: String,
    val displayName: String,
    val profileImageUri: String? = null,
    val coach: Boolean,
)
