/*
 * Persists the chosen workout mode in a Preferences DataStore file named exercise_library and
 * exposes it as a Flow. setMode stores the enum constant's name under one string key. selectedMode
 * maps that name back to the enum. It falls back to Home when the key is missing or the stored
 * name matches no WorkoutMode constant.
 */
package com.obrenex.core.exercise

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.obrenex.domain.exercise.WorkoutMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val android.content.Context.exerciseDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "exercise_library",
)

class ExercisePreferences(context: Context) {
    // Taking the application context means each instance reads the same single DataStore, whatever
    // Context is passed in.
    private val store: DataStore<Preferences> = context.applicationContext.exerciseDataStore

    val selectedMode: Flow<WorkoutMode> = store.data.map { preferences ->
        preferences[ModeKey]
            ?.let { raw -> runCatching { WorkoutMode.valueOf(raw) }.getOrNull() }
            ?: WorkoutMode.Home
    }

    suspend fun setMode(mode: WorkoutMode) {
        store.edit { preferences ->
            preferences[ModeKey] = mode.name
        }
    }

    companion object {
        private val ModeKey = stringPreferencesKey("workout_mode")
    }
}
