/*
 * Wraps the list of messaging participants in a single data class value.
 */
package com.obrenex.domain.messaging

data class MessagingBootstrap(
    val participants: List<MessagingParticipant>,
)
