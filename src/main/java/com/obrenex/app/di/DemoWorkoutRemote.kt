/*
 * Serves workout assignments and accepts queued workout changes without any server, and both calls
 * report failure unless the device has a validated network. Pulling reads the active membership,
 * asks the shared assignment store for that member's assignments, and falls back to one fixed
 * lower-body session dated today when the store returns nothing. Pushing reports every submitted
 * operation id as accepted.
 */
package com.obrenex.app.di

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.obrenex.domain.identity.MembershipStore
import com.obrenex.domain.workout.AssignmentProjection
import com.obrenex.domain.workout.ExercisePrescription
import com.obrenex.domain.workout.PendingOperation
import com.obrenex.domain.workout.PullResult
import com.obrenex.domain.workout.PushResult
import com.obrenex.domain.workout.WorkoutRemote
import kotlinx.coroutines.flow.first
import java.time.LocalDate

/**
 * The assignment store passed in is the same singleton that EnvironmentModule binds as the program
 * publisher.
 */
internal class DemoWorkoutRemote(
    private val context: Context,
    private val assignmentStore: DemoAssignmentStore,
    private val membershipStore: MembershipStore,
) : WorkoutRemote {
    override suspend fun pullAssignments(): PullResult {
        // This check comes before any store read, so an offline pull never touches the membership
        // or the assignment store.
        if (!context.isConnected()) {
            return PullResult.Failure("Offline · using the workout saved on this device")
        }
        // first() suspends until the membership flow emits once. The result may be null, and its
        // id is passed to the store unchanged.
        val membership = membershipStore.activeMembership.first()
        // ifEmpty builds the seed only when the store returns an empty list, so any stored
        // assignment replaces the whole demo session.
        val current = assignmentStore.current(membership?.membershipId).ifEmpty {
            val today = LocalDate.now()
            listOf(
                AssignmentProjection(
                    "demo-lower-strength", 1, today,
                    "Lower Strength · Week 3",
                    listOf("Glutes", "Quadriceps", "Hamstrings"),
                    48, "Keep two reps in reserve today. Smooth tempo before adding load.",
                    listOf(
                        ExercisePrescription("goblet-squat", "Goblet squat", "Quadriceps", listOf("Glutes"), 3, "8–10", 18.0, 90, "3-1-1", "Keep the whole foot connected to the floor.", "18 kg × 9"),
                        ExercisePrescription("romanian-deadlift", "Dumbbell Romanian deadlift", "Hamstrings", listOf("Glutes"), 3, "10", 16.0, 105, "3-0-1", "Stop when your pelvis begins to tuck.", "16 kg × 10"),
                        ExercisePrescription("split-squat", "Rear-foot elevated split squat", "Glutes", listOf("Quadriceps"), 3, "8 / side", 10.0, 90, null, "Use the rack for balance if needed.", "10 kg × 8"),
                    ),
                    System.currentTimeMillis(),
                ),
            )
        }
        return PullResult.Success(current)
    }

    /**
     * Offline, the failure message includes the size of the batch, for example 3 operations gives
     * "3 workout changes queued".
     */
    override suspend fun pushOperations(operations: List<PendingOperation>): PushResult {
        if (!context.isConnected()) {
            return PushResult.Failure("Offline · ${operations.size} workout changes queued")
        }
        // A linked set keeps submission order and collapses repeated ids, so ids a, b, a are
        // acknowledged as {a, b}.
        return PushResult.Success(operations.mapTo(linkedSetOf(), PendingOperation::operationId))
    }

    /**
     * A missing ConnectivityManager, no active network or null capabilities each count as offline.
     */
    private fun Context.isConnected(): Boolean {
        val manager = getSystemService(ConnectivityManager::class.java) ?: return false
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network)
        // Only a validated network passes, so a network that is connected but not validated counts
        // as offline.
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
    }
}
