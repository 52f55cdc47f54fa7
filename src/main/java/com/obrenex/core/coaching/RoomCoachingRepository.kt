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

/**
 * The ASCII unit separator joins list entries into one text column, so an entry that contains this
 * character comes back as two entries.
 */
private const val Separator = "\u001f"

private fun List<String>.stored(): String = joinToString(Separator)

private fun String.list(): List<String> =
    if (isBlank()) emptyList() else split(Separator)

private fun ModelProfile.toEntity(): CoachedModelEntity {
    val summary = summary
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
 * Enums are stored by name, and valueOf throws if a stored name matches no constant. nextCheckIn
 * uses ISO text, and null stays null.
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
 * Workouts are listed newest date first, whatever order Room returns them in.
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

/**
 * The date is stored as ISO-8601 text from LocalDate.toString, which LocalDate.parse reads back
 * when loading.
 */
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
 * ReviewedSet has no review id, so the caller supplies the parent key that the foreign key and
 * primary key need.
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
 * Sets are ordered by exercise name, then by set index, so the order stays the same whatever row
 * order the relation query gives.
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
    createdAt = createdAt,
)
