package com.obrenex.core.coaching

import androidx.room.withTransaction
import com.obrenex.domain.coaching.CoachingBootstrap
import com.obrenex.domain.coaching.CoachingRepository
import com.obrenex.domain.coaching.CoachingResult
import com.obrenex.domain.coaching.ModelProfile
import com.obrenex.domain.coaching.ModelSummary
import com.obrenex.domain.coaching.PrivateCoachNote
import com.obrenex.domain.coaching.WorkoutReview
import java.time.LocalDate
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class RoomCoachingRepository(
    private val database: CoachingDatabase,
    private val seed: CoachingBootstrap,
    private val nowMillis: () -> Long = System::currentTimeMillis,
) : CoachingRepository {

    private val dao = database.coachingDao()
    private val coachAccess = MutableStateFlow(false)

    /**
     * Switching access off cancels the DAO subscription and emits an empty list; switching it back
     * on resubscribes.
     */
    override val models: Flow<List<ModelSummary>> = coachAccess.flatMapLatest { role ->
        if (role == true) {
            dao.observeModels().map { list -> list.map { it.toSummary() } }
        } else {
            flowOf(emptyList())
        }
    }

    override suspend fun setCoachAccess(enabled: Boolean) {
        coachAccess.value = enabled
    }

    override suspend fun bootstrap() {
        if (coachAccess.value != true) return
        // Models, program updates, reviews and sets commit together or not at all.
        database.withTransaction {
            dao.insertModels(seed.profiles.map { it.toEntity() })
            seed.profiles.forEach {
                // Runs after the model insert, so each membershipId row exists to update.
                dao.updateAssignedProgram(it.summary.membershipId, it.summary.assignedProgram)
            }
            dao.insertReviews(seed.reviews.map { it.toEntity() })
            // Each set is keyed to its parent review's id, after the reviews are inserted.
            dao.insertSets(seed.reviews.flatMap { review -> review.sets.map { it.toEntity(review.id) } })
        }
    }

    override fun observeProfile(membershipId: String): Flow<ModelProfile?> =
        coachAccess.flatMapLatest { if (it == true) dao.observeProfile(membershipId).map { p -> p?.toDomain() } else flowOf(null) }

    override fun observeWorkout(reviewId: String): Flow<WorkoutReview?> =
        coachAccess.flatMapLatest { if (it == true) dao.observeWorkout(reviewId).map { w -> w?.toDomain() } else flowOf(null) }

    override fun observePrivateNotes(membershipId: String): Flow<List<PrivateCoachNote>> =
        coachAccess.flatMapLatest { if (it == true) dao.observeNotes(membershipId).map { list -> list.map { n -> n.toDomain() } } else flowOf(emptyList()) }

    override suspend fun addPrivateNote(membershipId: String, body: String): CoachingResult<String> {
        if (coachAccess.value != true) return CoachingResult.Failure("Coach access is required.", false)
        val clean = body.trim()
        // Length is checked after trimming, so " a " counts as 1 character and fails.
        if (clean.length !in 2..2_000) return CoachingResult.Failure("Private notes must contain 2–2,000 characters.", false)
        val id = UUID.randomUUID().toString()
        dao.putNote(PrivateCoachNoteEntity(id, membershipId, clean, nowMillis()))
        return CoachingResult.Success(id)
    }

    override suspend fun scheduleCheckIn(membershipId: String, date: LocalDate): CoachingResult<Unit> {
        if (coachAccess.value != true) return CoachingResult.Failure("Coach access is required.", false)
        // Today is allowed. This uses the system date, not nowMillis.
        if (date < LocalDate.now()) return CoachingResult.Failure("Check-ins cannot be scheduled in the past.", false)
        // The DAO returns the changed row count, and anything but 1 is reported as a missing
        // model.
        return if (dao.scheduleCheckIn(membershipId, date.toString()) == 1) CoachingResult.Success(Unit)
        else CoachingResult.Failure("Model not found.", false)
    }
}
