package com.obrenex.core.workout

/**
 * Work name; private, so only this file can refer to it.
 */
private const val WorkName = "forma-workout-outbox-sync"
