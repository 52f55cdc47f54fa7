/*
 * Lists the four delivery states recorded on each CoachingMessage.
 */
package com.obrenex.domain.messaging

enum class MessageDelivery {
    LocalOnly,
    Queued,
    Sent,
    Failed,
}
