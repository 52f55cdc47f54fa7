/*
 * Serializable form of a pending operation; the two ids and the creation time map to snake_case
 * keys, while type and payload keep their own names.
 */
package com.obrenex.core.workout

import com.obrenex.domain.workout.PendingOperation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** DTO của từng thao tác. */
@Serializable
internal data class OperationDto(
    @SerialName("operation_id") val operationId: String,
    @SerialName("aggregate_id") val aggregateId: String,
    val type: String,
    val payload: String,
    @SerialName("created_at_ms") val createdAtMillis: Long,
) {
    companion object {
        /**
         * Copies all five fields across unchanged, one to one.
         */
        fun from(value: PendingOperation): OperationDto = OperationDto(
            operationId = value.operationId,
            aggregateId = value.aggregateId,
            type = value.type,
            payload = value.payload,
            createdAtMillis = value.createdAtMillis,
        )
    }
}
