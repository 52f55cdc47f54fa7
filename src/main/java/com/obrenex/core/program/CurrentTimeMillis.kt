package com.obrenex.core.program

/** Clock source returning `System.currentTimeMillis()`. */
internal object CurrentTimeMillis : () -> Long {
	/**
	 * Wall-clock milliseconds since the epoch, so values can jump when the device clock changes.
	 */
	override fun invoke(): Long = System.currentTimeMillis()
}
