/*
 * Turns the workout domain's stream of today state into the student-today feature's feed. Each
 * emission of the repository's today flow is mapped to a TodaySnapshot. Session status becomes a
 * workout status and a completion score, and the sync indicator becomes a connection state. A
 * failed sync produces a Failed feed that still carries the snapshot. Retrying only asks the
 * underlying repository to refresh.
 */
package com.obrenex.app

import com.obrenex.core.model.ConnectionState
import com.obrenex.core.model.TodaySnapshot
import com.obrenex.core.model.TodayWorkout
import com.obrenex.core.model.WorkoutStatus
import com.obrenex.domain.workout.SessionStatus
import com.obrenex.domain.workout.SyncIndicator
import com.obrenex.domain.workout.WorkoutRepository
import com.obrenex.feature.studenttoday.TodayFeed
import com.obrenex.feature.studenttoday.TodayRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class CachedTodayRepository(
    private val repository: WorkoutRepository,
) : TodayRepository {
    override val feed: Flow<TodayFeed> = repository.today.map { today ->
        val assignment = today.assignment
        // The score is all-or-nothing: 100 only for a Completed session, and 0 for Partial,
        // in-progress, paused or absent sessions.
        val completion = if (today.session?.status == SessionStatus.Completed) 100 else 0
        // This when is used as a value, so it must cover every SyncIndicator case, and each case
        // maps one-to-one.
        val connection = when (today.sync) {
            SyncIndicator.Online -> ConnectionState.Online
            SyncIndicator.OfflineCached -> ConnectionState.OfflineCached
            SyncIndicator.Syncing -> ConnectionState.Syncing
            SyncIndicator.Failed -> ConnectionState.SyncFailed
        }
        // The workout stays null when nothing is assigned today, so the snapshot then carries no
        // workout.
        val workout =
            assignment?.let {
                TodayWorkout(
                    id = it.assignmentId,
                    name = it.name,
                    targetMuscles = it.targetMuscles,
                    estimatedMinutes = it.estimatedMinutes,
                    exerciseCount = it.exercises.size,
                    status =
                        when (today.session?.status) {
                            // Paused counts as in progress; with no session the status is null and
                            // falls through to NotStarted.
                            SessionStatus.InProgress,
                            SessionStatus.Paused,
                            -> WorkoutStatus.InProgress
                            // Partial shows as Completed here even though its completion score
                            // above is 0.
                            SessionStatus.Partial,
                            SessionStatus.Completed,
                            -> WorkoutStatus.Completed
                            else -> WorkoutStatus.NotStarted
                        },
                )
            }
        val snapshot =
            TodaySnapshot(
                date = today.date,
                streakDays = 0,
                dailyScore = completion,
                connection = connection,
                workout = workout,
                coachNote = assignment?.coachNote,
                // A revised assignment (version > 1) that the current session was not started on
                programUpdated = assignment?.version?.let { it > 1 && today.session?.assignment?.version != it } ?: false,
                upcomingCheckIn = null,
                readiness = null,
                recentAchievement = null,
                unreadCoachMessages = 0,
            )
        // The snapshot goes along with the error, and "Sync failed" stands in when lastError is
        // null.
        if (today.sync == SyncIndicator.Failed) {
            TodayFeed.Failed(today.lastError ?: "Sync failed", snapshot)
        } else {
            TodayFeed.Available(snapshot)
        }
    }

    /**
     * Returns nothing itself and only delegates to the repository's refresh.
     */
    override suspend fun retry() {
        repository.refresh()
    }
}
