/*
 * Gives a user's string identifier its own type, so it cannot be mixed up with other strings.
 */
package com.obrenex.domain.identity

/**
 * JvmInline lets most uses carry a plain String with no wrapper object.
 */
@JvmInline
value class UserId(val value: String)
