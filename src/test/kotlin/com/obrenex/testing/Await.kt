/*
 * Lets Robolectric tests block until a flow's latest value passes a check by polling the
 * subscription, with a timeout.
 */
package com.obrenex.testing

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf

/**
 * Subscribes to the flow and runs the main looper until its latest value passes the check; view
 * models run on the main looper, Room and DataStore on their own threads.
 */
fun <T> Flow<T>.awaitUntil(timeoutMillis: Long = 10_000, check: (T) -> Boolean): T {
    // Unset tells "nothing yet" apart from a real null value.
    val latest = MutableStateFlow<Any?>(Unset)
    // Unconfined collection stores each value on the emitting thread, whatever that thread is.
    val subscription = CoroutineScope(Dispatchers.Unconfined).launch { collect { latest.value = it } }
    try {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (true) {
            // Idling the main looper lets main-thread work emit before each check.
            shadowOf(Looper.getMainLooper()).idle()
            val value = latest.value
            @Suppress("UNCHECKED_CAST")
            if (value !== Unset && check(value as T)) return value
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out; last value: $value")
            Thread.sleep(5)
        }
    } finally {
        subscription.cancel()
    }
}

private object Unset
