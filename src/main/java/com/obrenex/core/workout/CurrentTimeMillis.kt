/*
 * Supplies the current system time in epoch milliseconds as a () -> Long function.
 */
package com.obrenex.core.workout

internal object CurrentTimeMillis : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
