package com.obrenex.core.program

import com.obrenex.domain.exercise.WorkoutMode
import com.obrenex.domain.program.CoachModel
import com.obrenex.domain.program.ExerciseGroupType
import com.obrenex.domain.program.ProgramDay
import com.obrenex.domain.program.ProgramDraft
import com.obrenex.domain.program.ProgramExercise
import com.obrenex.domain.program.ProgramPhase
import com.obrenex.domain.program.ProgramSectionNode
import com.obrenex.domain.program.ProgramStatus
import com.obrenex.domain.program.ProgramWeek
import com.obrenex.domain.program.WorkoutSection
import java.time.LocalDate

/**
 * Stored status, mode, section and group type names must match enum constants exactly, because
 * valueOf throws on anything else.
 */
private fun ProgramAggregate.toDomain(): ProgramDraft {
    val allExercises = exercises.map { it.toDomain() }
    // Every level is ordered by its position field, not by stored row order. Equal positions keep
    // their stored order because sortedBy is stable.
    val domainPhases = phases.sortedBy { it.phase.position }.map { phaseAggregate ->
        ProgramPhase(
            id = phaseAggregate.phase.id,
            name = phaseAggregate.phase.name,
            position = phaseAggregate.phase.position,
            weeks = phaseAggregate.weeks.sortedBy { it.week.position }.map { weekAggregate ->
                ProgramWeek(
                    id = weekAggregate.week.id,
                    name = weekAggregate.week.name,
                    position = weekAggregate.week.position,
                    days = weekAggregate.days.sortedBy { it.day.position }.map { dayAggregate ->
                        ProgramDay(
                            id = dayAggregate.day.id,
                            name = dayAggregate.day.name,
                            position = dayAggregate.day.position,
                            weekday = dayAggregate.day.weekday,
                            sections = dayAggregate.sections.sortedBy { it.position }.map { section ->
                                ProgramSectionNode(
                                    id = section.id,
                                    type = WorkoutSection.valueOf(section.type),
                                    position = section.position,
                                    exercises = allExercises
                                        .filter { it.sectionId == section.id }
                                        .sortedBy { it.position }
                                )
                            }
                        )
                    }
                )
            }
        )
    }
    // Falls back to the stored day name when the program has no days yet
    val firstDayName = domainPhases.firstOrNull()?.weeks?.firstOrNull()?.days?.firstOrNull()?.name
        ?: program.workoutDayName
    // A missing or unreadable start date becomes today, so every loaded draft has a start date.
    // The end date stays nullable.
    val startDate = program.startDate.toDateOrNull() ?: LocalDate.now()
    return ProgramDraft(
        id = program.id,
        name = program.name,
        description = program.description,
        goal = program.goal,
        difficulty = program.difficulty,
        durationWeeks = program.durationWeeks,
        workoutDayName = firstDayName,
        status = ProgramStatus.valueOf(program.status),
        version = program.version,
        updatedAt = program.updatedAt,
        exercises = allExercises,
        startDate = startDate,
        endDate = program.endDate.toDateOrNull(),
        phases = domainPhases
    )
}

/**
 * Secondary muscles are kept as one '|'-joined string. Blank pieces are dropped, so an empty
 * string reads back as an empty list.
 */
private fun ProgramExerciseEntity.toDomain(): ProgramExercise = ProgramExercise(
    id = id,
    catalogExerciseId = catalogExerciseId,
    name = name,
    primaryMuscle = primaryMuscle,
    secondaryMuscles = secondaryMuscles.split('|').filter { it.isNotBlank() },
    equipment = equipment,
    mode = WorkoutMode.valueOf(mode),
    section = WorkoutSection.valueOf(section),
    position = position,
    sets = sets,
    target = target,
    weightKg = weightKg,
    restSeconds = restSeconds,
    tempo = tempo,
    rpe = rpe,
    rir = rir,
    notes = notes,
    sectionId = sectionId,
    mandatory = mandatory,
    allowSubstitution = allowSubstitution,
    groupId = groupId,
    groupType = groupType?.let { ExerciseGroupType.valueOf(it) }
)

/**
 * Values are clamped on write, so a draft saved with 25 sets reads back with 20. Rest is kept
 * within 0 to 900 seconds, RPE within 1 to 10, RIR within 0 to 10, and weight is never negative.
 */
private fun ProgramExercise.toEntity(programId: String): ProgramExerciseEntity = ProgramExerciseEntity(
    id = id,
    programId = programId,
    catalogExerciseId = catalogExerciseId,
    name = name,
    primaryMuscle = primaryMuscle,
    secondaryMuscles = secondaryMuscles.joinToString("|"),
    equipment = equipment,
    mode = mode.name,
    section = section.name,
    position = position,
    sets = sets.coerceIn(1, 20),
    target = target,
    weightKg = weightKg?.coerceAtLeast(0.0),
    restSeconds = restSeconds.coerceIn(0, 900),
    tempo = tempo,
    rpe = rpe?.coerceIn(1, 10),
    rir = rir?.coerceIn(0, 10),
    notes = notes,
    sectionId = sectionId,
    mandatory = mandatory,
    allowSubstitution = allowSubstitution,
    groupId = groupId,
    groupType = groupType?.name
)

private fun CoachModelEntity.toDomain(): CoachModel = CoachModel(
    membershipId = membershipId,
    displayName = displayName,
    email = email,
    profileImageUri = profileImageUri
)

private fun CoachModel.toEntity(): CoachModelEntity = CoachModelEntity(
    membershipId = membershipId,
    displayName = displayName,
    email = email,
    profileImageUri = profileImageUri
)

/**
 * Null, blank and unparseable text all give null. Parsing expects ISO dates such as 2024-03-01,
 * since that is the default format of LocalDate.parse.
 */
private fun String?.toDateOrNull(): LocalDate? = runCatching {
    if (isNullOrBlank()) null else LocalDate.parse(this)
}.getOrNull()

// Rough session length: each set costs its rest time rounded to minutes, at least 10 minutes overall
private fun List<ProgramExercise>.estimateMinutes(): Int = maxOf(
    10,
    sumOf { exercise -> exercise.sets * maxOf(1, (exercise.restSeconds + 45) / 60) }
)

/**
 * This when has no else branch, so a new group type must be given a label here before the code
 * compiles.
 */
private fun ExerciseGroupType.displayName(): String = when (this) {
    ExerciseGroupType.Superset -> "Superset"
    ExerciseGroupType.TriSet -> "Tri-set"
    ExerciseGroupType.Circuit -> "Circuit"
}

/**
 * New rows go at the end only while positions run from 0 to size − 1. An empty list gives 0.
 */
private fun <T> List<T>.nextPosition(): Int = size

// Exchanges the positions of the row and its neighbour in the given direction
private suspend fun swapPhase(
    rows: List<PhaseEntity>,
    current: PhaseEntity,
    direction: Int,
    put: suspend (PhaseEntity) -> Unit
) {
    // Rows must be ordered by position. A direction of −1 moves the row up and +1 moves it down.
    // At either edge there is no neighbour, so nothing is written.
    val neighbor = rows.getOrNull(rows.indexOf(current) + direction) ?: return
    put(current.copy(position = neighbor.position))
    put(neighbor.copy(position = current.position))
}

private suspend fun swapWeek(
    rows: List<WeekEntity>,
    current: WeekEntity,
    direction: Int,
    put: suspend (WeekEntity) -> Unit
) {
    // Same rule as swapPhase.
    val neighbor = rows.getOrNull(rows.indexOf(current) + direction) ?: return
    put(current.copy(position = neighbor.position))
    put(neighbor.copy(position = current.position))
}

private suspend fun swapDay(
    rows: List<DayEntity>,
    current: DayEntity,
    direction: Int,
    put: suspend (DayEntity) -> Unit
) {
    // Same rule as swapPhase.
    val neighbor = rows.getOrNull(rows.indexOf(current) + direction) ?: return
    put(current.copy(position = neighbor.position))
    put(neighbor.copy(position = current.position))
}

private suspend fun swapSection(
    rows: List<SectionEntity>,
    current: SectionEntity,
    direction: Int,
    put: suspend (SectionEntity) -> Unit
) {
    // Same rule as swapPhase.
    val neighbor = rows.getOrNull(rows.indexOf(current) + direction) ?: return
    put(current.copy(position = neighbor.position))
    put(neighbor.copy(position = current.position))
}
