/*
 * Publishes a program schedule by calling the publish_program_schedule Postgres function through
 * Supabase Postgrest RPC. Each projection becomes an AssignmentPublishDto, they are all sent as
 * one JSON array, and any thrown exception becomes a Failure.
 */
package com.obrenex.core.program

import com.obrenex.domain.program.ProgramPublisher
import com.obrenex.domain.program.ProgramResult
import com.obrenex.domain.workout.AssignmentProjection
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put

class SupabaseProgramPublisher(url: String, publishableKey: String) : ProgramPublisher {
    private val client: SupabaseClient? = if (url.startsWith("https://") && publishableKey.isNotBlank()) {
        createSupabaseClient(url, publishableKey) { install(Postgrest) }
    } else {
        null
    }

    override suspend fun publish(
        modelMembershipId: String,
        programId: String,
        projections: List<AssignmentProjection>,
    ): ProgramResult<Unit> = runCatching {
        // This is a non-local return from the inline runCatching, so this Failure skips fold and
        // gets no second argument.
        val publisherClient = client ?: return ProgramResult.Failure("Program publishing is not configured")
        val assignmentPayload = projections.map { AssignmentPublishDto.from(it) }
        val payload = buildJsonObject {
            put("p_student_membership_id", modelMembershipId)
            put("p_program_id", programId)
            put("p_assignments", Json.encodeToJsonElement(assignmentPayload))
        }
        // Exceptions here reach fold, which truncates messages to 180 characters and passes true
        // as the second argument.
        publisherClient.postgrest.rpc("publish_program_schedule", payload)
        Unit
    }.fold(
        onSuccess = { ProgramResult.Success(Unit) },
        onFailure = { ProgramResult.Failure(it.message?.take(180) ?: "Program publishing failed", true) },
    )
}
