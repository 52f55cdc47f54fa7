/*
 * Kotlinx serialization payload holding a single operation id, mapped from the snake_case key
 * operation_id.
 */
package com.obrenex.core.workout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AcknowledgementDto(
    @SerialName("operation_id") val operationId: String,
)
