/*
 * Connects the domain coaching repository to Room: mapper functions turn domain profiles, reviews,
 * sets and notes into entity rows and back, packing list fields into one delimited string column.
 * RoomCoachingRepository gates each query and database write on an in-memory coach-access flag;
 * while it is false, observers get an empty list or null and note and check-in writes return a
 * Failure. setCoachAccess(true) must come before bootstrap, which otherwise copies no seed data.
 * Reads are live Room flows that flatMapLatest re-creates whenever the flag changes.
 */
package com.obrenex.core.coaching

import com.obrenex.domain.coaching.ModelAccountStatus
import com.obrenex.domain.coaching.ModelProfile
import com.obrenex.domain.coaching.ModelSummary
import com.obrenex.domain.coaching.ModelWorkoutStatus
import com.obrenex.domain.coaching.PrivateCoachNote
import com.obrenex.domain.coaching.ReadinessLevel
import com.obrenex.domain.coaching.ReviewedSet
import com.obrenex.domain.coaching.WorkoutReview
import java.time.LocalDate
import androidx.room.withTransaction
import com.obrenex.domain.coaching.CoachingBootstrap
import com.obrenex.domain.coaching.CoachingRepository
import com.obrenex.domain.coaching.CoachingResult
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Unit-separator control character that joins list elements into one column; an element containing
 * it would come back split into several elements.
 */
private const val Separator = "\u001f"

private fun List<String>.stored(): String = joinToString(Separator)

/**
 * Joining an empty list gives blank text, and splitting that would yield one empty element, so
 * blank text maps back to an empty list; a list holding a single blank element also comes back
 * empty.
 */
private fun String.list(): List<String> =
    if (isBlank()) emptyList() else split(Separator)

/**
 * Flattens the nested summary and the profile fields into one row; enums are stored by name and
 * nextCheckIn as LocalDate text, which toSummary parses back.
 */
private fun ModelProfile.toEntity(): CoachedModelEntity {
    return CoachedModelEntity(
        membershipId = summary.membershipId,
        userId = summary.userId,
        displayName = summary.displayName,
        email = summary.email,
        profileImageUri = summary.profileImageUri,
        status = summary.status.name,
        primaryGoal = summary.primaryGoal,
        experience = summary.experience,
        adherencePercent = summary.adherencePercent,
        completedWorkouts = summary.completedWorkouts,
        missedWorkouts = summary.missedWorkouts,
        currentStreak = summary.currentStreak,
        lastActiveAt = summary.lastActiveAtMillis,
        alert = summary.alert,
        assignedProgram = summary.assignedProgram,
        nextCheckIn = summary.nextCheckIn?.toString(),
        readiness = summary.readiness.name,
        preferredName = preferredName,
        age = age,
        heightCm = heightCm,
        currentWeightKg = currentWeightKg,
        environment = environment,
        preferredDays = preferredDays.stored(),
        preferredDurationMinutes = preferredDurationMinutes,
        equipment = equipment.stored(),
        injuriesOrLimitations = injuriesOrLimitations,
        restrictedMovements = restrictedMovements,
        targetMuscles = targetMuscles.stored(),
        onboardingReviewed = onboardingReviewed,
    )
}

/**
 * Reverses the summary half of toEntity; valueOf throws IllegalArgumentException if a stored
 * status or readiness name matches no enum constant, and LocalDate.parse throws on malformed
 * check-in text.
 */
internal fun CoachedModelEntity.toSummary(): ModelSummary = ModelSummary(
    membershipId = membershipId,
    userId = userId,
    displayName = displayName,
    email = email,
    profileImageUri = profileImageUri,
    status = ModelAccountStatus.valueOf(status),
    primaryGoal = primaryGoal,
    experience = experience,
    adherencePercent = adherencePercent,
    completedWorkouts = completedWorkouts,
    missedWorkouts = missedWorkouts,
    currentStreak = currentStreak,
    lastActiveAtMillis = lastActiveAt,
    alert = alert,
    assignedProgram = assignedProgram,
    nextCheckIn = nextCheckIn?.let(LocalDate::parse),
    readiness = ReadinessLevel.valueOf(readiness),
)

/**
 * Workouts are re-sorted newest date first here, so the order the DAO returns them in does not
 * matter.
 */
private fun ModelProfileAggregate.toDomain(): ModelProfile = ModelProfile(
    summary = model.toSummary(),
    preferredName = model.preferredName,
    age = model.age,
    heightCm = model.heightCm,
    currentWeightKg = model.currentWeightKg,
    environment = model.environment,
    preferredDays = model.preferredDays.list(),
    preferredDurationMinutes = model.preferredDurationMinutes,
    equipment = model.equipment.list(),
    injuriesOrLimitations = model.injuriesOrLimitations,
    restrictedMovements = model.restrictedMovements,
    targetMuscles = model.targetMuscles.list(),
    onboardingReviewed = model.onboardingReviewed,
    workouts = workouts.map { it.toDomain() }.sortedByDescending(WorkoutReview::date),
)

private fun WorkoutReview.toEntity(): WorkoutReviewEntity = WorkoutReviewEntity(
    id = id,
    modelMembershipId = modelMembershipId,
    date = date.toString(),
    workoutName = workoutName,
    status = status.name,
    durationMinutes = durationMinutes,
    completionPercent = completionPercent,
    completedSets = completedSets,
    prescribedSets = prescribedSets,
    totalVolumeKg = totalVolumeKg,
    difficultyRating = difficultyRating,
    energyAfter = energyAfter,
    studentNote = studentNote,
    painReport = painReport,
)

/**
 * Domain sets carry no review id, so the caller passes the parent review's id, which becomes part
 * of the row's composite key.
 */
internal fun ReviewedSet.toEntity(reviewId: String): ReviewedSetEntity = ReviewedSetEntity(
    reviewId = reviewId,
    exerciseName = exerciseName,
    setIndex = setIndex,
    weightKg = weightKg,
    reps = reps,
    rpe = rpe,
    completed = completed,
)

/**
 * Sets are ordered by exercise name, then set index: bench sets 2 and 1 plus deadlift set 1 come
 * out as bench 1, bench 2, deadlift 1, so the order is alphabetical by exercise rather than the
 * order performed.
 */
private fun WorkoutReviewAggregate.toDomain(): WorkoutReview = WorkoutReview(
    id = review.id,
    modelMembershipId = review.modelMembershipId,
    date = LocalDate.parse(review.date),
    workoutName = review.workoutName,
    status = ModelWorkoutStatus.valueOf(review.status),
    durationMinutes = review.durationMinutes,
    completionPercent = review.completionPercent,
    completedSets = review.completedSets,
    prescribedSets = review.prescribedSets,
    totalVolumeKg = review.totalVolumeKg,
    difficultyRating = review.difficultyRating,
    energyAfter = review.energyAfter,
    studentNote = review.studentNote,
    painReport = review.painReport,
    sets = sets
        .sortedWith(compareBy(ReviewedSetEntity::exerciseName, ReviewedSetEntity::setIndex))
        .map(ReviewedSetEntity::toDomain),
)

private fun ReviewedSetEntity.toDomain(): ReviewedSet = ReviewedSet(
    exerciseName = exerciseName,
    setIndex = setIndex,
    weightKg = weightKg,
    reps = reps,
    rpe = rpe,
    completed = completed,
)

private fun PrivateCoachNoteEntity.toDomain(): PrivateCoachNote = PrivateCoachNote(
    id = id,
    modelMembershipId = modelMembershipId,
    body = body,
    createdAtMillis = createdAt,
)

/**
 * Room-backed CoachingRepository whose data is visible only while coach access is on; seed
 * supplies the bootstrap data and nowMillis stamps new notes, and can be replaced by a fixed
 * clock.
 */
class RoomCoachingRepository(
    private val database: CoachingDatabase,
    private val seed: CoachingBootstrap,
    private val nowMillis: () -> Long = System::currentTimeMillis,
) : CoachingRepository {

    private val dao = database.coachingDao()
    // Starts false, so nothing is read or written until setCoachAccess(true); the flag lives only
    // in memory, so each new instance starts without access.
    private val coachAccess = MutableStateFlow(false)

    // flatMapLatest cancels the previous inner flow on each flag change, so turning access off at
    // once replaces the live Room query with a single empty list.
    override val models: Flow<List<ModelSummary>> = coachAccess.flatMapLatest { enabled ->
        if (enabled) {
            dao.observeModels().map { list -> list.map { it.toSummary() } }
        } else {
            flowOf(emptyList())
        }
    }

    override suspend fun setCoachAccess(enabled: Boolean) {
        // A StateFlow ignores a value equal to its current one, so repeating the same flag does
        // not restart observers.
        coachAccess.value = enabled
    }

    override suspend fun bootstrap() {
        // Returns silently without access, unlike addPrivateNote and scheduleCheckIn, which return
        // a Failure.
        if (!coachAccess.value) return
        // The transaction commits the model, review and set writes together or not at all; sets go
        // in after reviews because their foreign key needs the parent review row.
        database.withTransaction {
            dao.insertModels(seed.profiles.map { it.toEntity() })
            seed.profiles.forEach {
                // Writes each seeded assignedProgram by membership id in its own update after the
                // bulk model insert.
                dao.updateAssignedProgram(it.summary.membershipId, it.summary.assignedProgram)
            }
            dao.insertReviews(seed.reviews.map { it.toEntity() })
            // Each domain set is tagged with its review's id, so two reviews with three sets each
            // produce six rows.
            dao.insertSets(seed.reviews.flatMap { review -> review.sets.map { it.toEntity(review.id) } })
        }
    }

    // Follows the same pattern as models: a live query while access is on, null otherwise; null
    // also comes through when no row matches the id.
    override fun observeProfile(membershipId: String): Flow<ModelProfile?> =
        coachAccess.flatMapLatest { if (it) dao.observeProfile(membershipId).map { p -> p?.toDomain() } else flowOf(null) }

    override fun observeWorkout(reviewId: String): Flow<WorkoutReview?> =
        coachAccess.flatMapLatest { if (it) dao.observeWorkout(reviewId).map { w -> w?.toDomain() } else flowOf(null) }

    override fun observePrivateNotes(membershipId: String): Flow<List<PrivateCoachNote>> =
        coachAccess.flatMapLatest { if (it) dao.observeNotes(membershipId).map { list -> list.map { n -> n.toDomain() } } else flowOf(emptyList()) }

    override suspend fun addPrivateNote(membershipId: String, body: String): CoachingResult<String> {
        if (!coachAccess.value) return CoachingResult.Failure("Coach access is required.", false)
        val clean = body.trim()
        // Length is checked after trimming and the range is inclusive, so "  a  " (length 1) fails
        // while "ok" passes; the count is in UTF-16 chars, not visible characters.
        if (clean.length !in 2..2_000) return CoachingResult.Failure("Private notes must contain 2–2,000 characters.", false)
        val id = UUID.randomUUID().toString()
        // Stores the trimmed text rather than the raw input, stamped with the injected clock, and
        // returns the random UUID as the note id.
        dao.putNote(PrivateCoachNoteEntity(id, membershipId, clean, nowMillis()))
        return CoachingResult.Success(id)
    }

    override suspend fun scheduleCheckIn(membershipId: String, date: LocalDate): CoachingResult<Unit> {
        if (!coachAccess.value) return CoachingResult.Failure("Coach access is required.", false)
        // Compares with today's date in the system default time zone; today itself is accepted and
        // only earlier days fail.
        if (date < LocalDate.now()) return CoachingResult.Failure("Check-ins cannot be scheduled in the past.", false)
        // The DAO returns the number of updated rows; exactly 1 means the membership existed, and
        // any other count, such as 0, yields "Model not found."
        return if (dao.scheduleCheckIn(membershipId, date.toString()) == 1) CoachingResult.Success(Unit)
        else CoachingResult.Failure("Model not found.", false)
    }
}
