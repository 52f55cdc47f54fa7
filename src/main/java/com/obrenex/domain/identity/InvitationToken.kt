/*
 * Typed wrapper over the raw token string; inline, so usually no extra allocation.
 */
package com.obrenex.domain.identity

@JvmInline
value class InvitationToken(val value: String)
