/*
 * Holds one operation's fields, with attempts defaulting to zero and lastError to null.
 */
package com.obrenex.core.workout

data class OutboxEntity(
    val operationId: String,
    val aggregateId: String,
    val type: String,
    val payload: String,
    val createdAt: Long,
    val attempts: Int = 0,
    val lastError: String? = null,
)
