/*
 * Pulls the exercise catalogue through a Supabase Postgrest RPC and maps each returned row to a
 * domain exercise, wrapping the outcome in ExerciseResult. The client is built once at
 * construction, and only for an https URL with a non-blank key, so otherwise every pull fails.
 */
package com.obrenex.core.exercise

import com.obrenex.domain.exercise.Exercise
import com.obrenex.domain.exercise.ExerciseRemote
import com.obrenex.domain.exercise.ExerciseResult
import com.obrenex.domain.exercise.ExerciseVisibility

import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.postgrest

/** Read-only access to the Supabase exercise catalogue; unconfigured without an https URL and a key. */
class SupabaseExerciseRemote(url: String, publishableKey: String) : ExerciseRemote {
    private val client = if (url.startsWith("https://") && publishableKey.isNotBlank()) {
        createSupabaseClient(url, publishableKey) { install(Postgrest) }
    } else null

    /**
     * Any thrown error, including a decoding error, becomes a Failure whose message is cut to 180
     * characters.
     */
    override suspend fun pullCatalog(): ExerciseResult<List<Exercise>> = runCatching {
        // Because runCatching is inline, this return leaves pullCatalog directly and skips the
        // fold.
        val backend = client ?: return ExerciseResult.Failure("Exercise cloud sync is not configured")
        backend.postgrest.rpc("pull_exercise_catalog").decodeList<ExerciseDto>().map { it.toDomain() }
    }.fold(onSuccess = { ExerciseResult.Success(it) }, onFailure = {
        ExerciseResult.Failure(it.message?.take(180) ?: "Exercise catalogue sync failed")
    })
}

/**
 * Any unrecognised string, such as "public", falls back to AllModels.
 */
internal fun String.toVisibility() = when (this) {
    "coach_only" -> ExerciseVisibility.CoachOnly
    "selected_models" -> ExerciseVisibility.SelectedModels
    else -> ExerciseVisibility.AllModels
}
