package com.obrenex.core.identity

import kotlinx.serialization.Serializable

/**
 * An encrypted value together with the initialisation vector used to encrypt it.
 */
@Serializable
internal data class EncryptedPayload(
    val iv: String,
    val ciphertext: String,
)
