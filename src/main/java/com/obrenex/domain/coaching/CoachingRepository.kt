/*
 * Declares coaching data access: flows stream the model list, a nullable profile, private notes
 * and a nullable workout review, while suspend calls change coach access, add notes, schedule
 * check-ins and bootstrap.
 */
package com.obrenex.domain.coaching

import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

interface CoachingRepository {
    val models: Flow<List<ModelSummary>>
    fun observeProfile(membershipId: String): Flow<ModelProfile?>
    fun observePrivateNotes(membershipId: String): Flow<List<PrivateCoachNote>>
    fun observeWorkout(reviewId: String): Flow<WorkoutReview?>
    suspend fun setCoachAccess(enabled: Boolean)
    suspend fun addPrivateNote(membershipId: String, body: String): CoachingResult<String>
    suspend fun scheduleCheckIn(membershipId: String, date: LocalDate): CoachingResult<Unit>
    suspend fun bootstrap()
}
