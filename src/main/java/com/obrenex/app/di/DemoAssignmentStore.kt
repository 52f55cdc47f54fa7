/*
 * Stores each membership's workout assignment projections as a JSON array under a per-membership
 * shared-preferences key, acting as the program publisher. publish serialises through toJson and
 * overwrites whatever list was there; current reads it back through toAssignment, preferring the
 * scoped key and otherwise a shared legacy key. The two converters must stay in step, because
 * toAssignment requires the exact field names that toJson writes.
 */
package com.obrenex.app.di

import android.content.Context
import android.content.SharedPreferences
import com.obrenex.domain.program.ProgramPublisher
import com.obrenex.domain.program.ProgramResult
import com.obrenex.domain.workout.AssignmentProjection
import com.obrenex.domain.workout.ExercisePrescription
import java.time.LocalDate
import org.json.JSONArray
import org.json.JSONObject

class DemoAssignmentStore(context: Context) : ProgramPublisher {
    /**
     * Private preferences file, shared by every membership through the key prefix.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences("rostam_demo_assignments", Context.MODE_PRIVATE)

    /**
     * Replaces the whole stored list for this membership, ignores programId, and always returns
     * Success, since apply() writes asynchronously and reports no failure.
     */
    override suspend fun publish(
        modelMembershipId: String,
        programId: String,
        projections: List<AssignmentProjection>
    ): ProgramResult<Unit> {
        val array = JSONArray()
        projections.forEach { array.put(it.toJson()) }
        preferences.edit().putString(assignmentKey(modelMembershipId), array.toString()).apply()
        return ProgramResult.Success(Unit)
    }

    /**
     * A null membership id skips straight to the legacy key. Parsing runs inside runCatching, so a
     * missing required field or a malformed date in any one entry turns the whole result into an
     * empty list.
     */
    fun current(modelMembershipId: String?): List<AssignmentProjection> {
        val scoped = modelMembershipId?.let { preferences.getString(assignmentKey(it), null) }
        // Falls back to the unscoped key written by older versions.
        val raw = scoped ?: preferences.getString(LegacyAssignmentKey, null) ?: return emptyList()
        return runCatching {
            // A lone object is wrapped into a one-element list; leading whitespace is ignored when
            // telling the two shapes apart.
            if (raw.trimStart().startsWith("[")) {
                JSONArray(raw).objects().map { it.toAssignment() }
            } else {
                listOf(JSONObject(raw).toAssignment())
            }
        }.getOrDefault(emptyList())
    }

    private fun AssignmentProjection.toJson(): JSONObject = JSONObject().apply {
        put("assignmentId", assignmentId)
        put("version", version)
        // LocalDate.toString gives ISO text such as 2024-03-05, which LocalDate.parse reads back.
        put("scheduledDate", scheduledDate.toString())
        put("name", name)
        put("targetMuscles", JSONArray(targetMuscles))
        put("estimatedMinutes", estimatedMinutes)
        // org.json removes a key when put is given null, so a null note leaves no key at all, and
        // nullableString reads that missing key back as null.
        put("coachNote", coachNote)
        put("serverUpdatedAt", serverUpdatedAtMillis)
        put("exercises", JSONArray().apply {
            exercises.forEach { exercise ->
                put(
                    JSONObject().apply {
                        put("exerciseId", exercise.exerciseId)
                        put("name", exercise.name)
                        put("primaryMuscle", exercise.primaryMuscle)
                        put("secondaryMuscles", JSONArray(exercise.secondaryMuscles))
                        put("sets", exercise.sets)
                        put("repTarget", exercise.repTarget)
                        // A null weight is likewise dropped; on reading, optDouble returns NaN for
                        // the missing key, and that NaN is mapped back to null.
                        put("weight", exercise.suggestedWeightKg)
                        put("rest", exercise.restSeconds)
                        put("tempo", exercise.tempo)
                        put("instructions", exercise.coachInstructions)
                    }
                )
            }
        })
    }

    /**
     * Uses throwing getters for required fields, so any absent or mistyped field aborts parsing;
     * current catches that failure.
     */
    private fun JSONObject.toAssignment(): AssignmentProjection =
        AssignmentProjection(
            assignmentId = getString("assignmentId"),
            version = getInt("version"),
            scheduledDate = LocalDate.parse(getString("scheduledDate")),
            name = getString("name"),
            targetMuscles = getJSONArray("targetMuscles").strings(),
            estimatedMinutes = getInt("estimatedMinutes"),
            coachNote = nullableString("coachNote"),
            exercises = getJSONArray("exercises").objects().map { exercise ->
                ExercisePrescription(
                    exerciseId = exercise.getString("exerciseId"),
                    name = exercise.getString("name"),
                    primaryMuscle = exercise.getString("primaryMuscle"),
                    secondaryMuscles = exercise.getJSONArray("secondaryMuscles").strings(),
                    sets = exercise.getInt("sets"),
                    repTarget = exercise.getString("repTarget"),
                    suggestedWeightKg = exercise.optDouble("weight").takeIf { !it.isNaN() },
                    restSeconds = exercise.getInt("rest"),
                    tempo = exercise.nullableString("tempo"),
                    coachInstructions = exercise.nullableString("instructions")
                )
            },
            serverUpdatedAtMillis = getLong("serverUpdatedAt")
        )

    /**
     * Missing keys, JSON null and blank text all become null; for example, "" or "   " reads as
     * null.
     */
    private fun JSONObject.nullableString(key: String): String? =
        if (isNull(key)) null else optString(key).takeIf { it.isNotBlank() }

    private fun JSONArray.strings(): List<String> = (0 until length()).map { index -> getString(index) }

    private fun JSONArray.objects(): List<JSONObject> =
        (0 until length()).map { index -> getJSONObject(index) }

    /**
     * For example, id m1 gives the key assignment.m1.
     */
    private fun assignmentKey(modelMembershipId: String): String =
        "assignment.$modelMembershipId"

    private companion object {
        /**
         * Only read here; publish never writes to this key.
         */
        const val LegacyAssignmentKey = "latest_assignment"
    }
}
