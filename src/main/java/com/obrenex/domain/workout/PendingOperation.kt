/*
 * Records an operation's type, payload and creation time for an aggregate id.
 */
package com.obrenex.domain.workout

data class PendingOperation(
    val operationId: String,
    val aggregateId: String,
    val type: String,
    val payload: String,
    val createdAtMillis: Long,
)
