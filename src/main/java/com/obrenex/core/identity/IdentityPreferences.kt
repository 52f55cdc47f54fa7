package com.obrenex.core.identity

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

private val Context.identityDataStore by preferencesDataStore(name = "identity")

/**
 * An item containing this character reads back split in two.
 */
private const val Separator = "\u001F"

// Stores the transformed value under the key, or removes the key when the value is null.
private inline fun <T, R> setOrRemove(
    value: T?,
    preferences: MutablePreferences,
    key: Preferences.Key<R>,
    transform: (T) -> R,
) {
    if (value == null) {
        preferences.remove(key)
    } else {
        preferences[key] = transform(value)
    }
}

private fun List<String>.toStoredList(): String = joinToString(Separator)

/**
 * Null or empty reads as an empty list, so a stored list holding one empty string comes back
 * empty.
 */
private fun String?.toListValue(): List<String> = this
    ?.takeIf { it.isNotEmpty() }
    ?.split(Separator)
    .orEmpty()

private suspend fun <T : Any> Flow<T>.firstValue(): T = first()
