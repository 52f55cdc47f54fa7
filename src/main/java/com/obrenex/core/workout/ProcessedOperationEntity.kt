/*
 * Pairs an operation id with its processedAt timestamp, with no other fields.
 */
package com.obrenex.core.workout

data class ProcessedOperationEntity(
    val operationId: String,
    val processedAt: Long,
)
