/*
 * Connects the workout store to a Supabase Postgrest backend through two remote procedure calls.
 * pullAssignments fetches assignment rows and maps them to domain objects. pushOperations uploads
 * pending operations and returns the ids the server acknowledged. Any exception becomes a Failure
 * result instead of being thrown, including the one raised when the client was never built.
 */
package com.obrenex.core.workout

import com.obrenex.domain.workout.PendingOperation
import com.obrenex.domain.workout.PullResult
import com.obrenex.domain.workout.PushResult
import com.obrenex.domain.workout.WorkoutRemote

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.postgrest

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject

class SupabaseWorkoutRemote(
    url: String,
    publishableKey: String
) : WorkoutRemote {
    /**
     * An http URL or a blank key leaves the client null. Construction still succeeds, and the
     * error only appears on the first call.
     */
    private val configured = url.startsWith("https://") && publishableKey.isNotBlank()
    private val client =
        if (configured) {
            createSupabaseClient(url, publishableKey) { install(Postgrest) }
        } else {
            null
        }

    override suspend fun pullAssignments(): PullResult =
        try {
            val rows =
                requireClient().postgrest.rpc("pull_workout_assignments")
                    .decodeList<AssignmentDto>()
            PullResult.Success(rows.map { it.toDomain() })
        } catch (e: Throwable) {
            // A null exception message falls back to fixed text. A long message is cut to its
            // first 180 characters.
            PullResult.Failure(e.message?.take(180) ?: "Assignment sync failed")
        }

    override suspend fun pushOperations(operations: List<PendingOperation>): PushResult =
        try {
            val rpcOperations = operations.map(OperationDto::from)
            // The whole list is sent as one JSON array under the single parameter name the
            // procedure expects.
            val parameters = buildJsonObject {
                put(
                    "p_operations",
                    Json.encodeToJsonElement(
                        ListSerializer(OperationDto.serializer()),
                        rpcOperations
                    )
                )
            }
            val acknowledgements =
                requireClient().postgrest.rpc("sync_workout_operations", parameters)
                    .decodeList<AcknowledgementDto>()
            // Acknowledged ids are gathered into a set, so duplicates collapse. Operations missing
            // from the reply are simply absent from the set.
            PushResult.Success(acknowledgements.mapTo(mutableSetOf(), AcknowledgementDto::operationId))
        } catch (e: Throwable) {
            PushResult.Failure(e.message?.take(180) ?: "Workout upload failed")
        }

    private fun requireClient(): SupabaseClient =
        checkNotNull(client) { "Supabase URL and publishable key are not configured" }
}
