package com.obrenex.core.workout

/**
 * Unique name of the outbox sync work.
 */
internal const val WorkName = "forma-workout-outbox-sync"
