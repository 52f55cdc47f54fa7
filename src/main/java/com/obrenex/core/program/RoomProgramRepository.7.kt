package com.obrenex.core.program

import androidx.room.withTransaction
import com.obrenex.domain.program.ExerciseGroupType
import com.obrenex.domain.program.ProgramAssignment
import com.obrenex.domain.program.ProgramDay
import com.obrenex.domain.program.ProgramNodeType
import com.obrenex.domain.program.ProgramPublisher
import com.obrenex.domain.program.ProgramRepository
import com.obrenex.domain.program.ProgramResult
import com.obrenex.domain.program.ProgramValidation
import com.obrenex.domain.program.ProgramWeek
import java.time.LocalDate
import java.util.UUID

class RoomProgramRepository(
    private val dao: ProgramDao,
    private val database: ProgramDatabase,
    private val publisher: ProgramPublisher,
    private val nowMillis: () -> Long,
) : ProgramRepository {
    /**
     * Runs in one transaction, so a missing program (IllegalArgumentException) or an unknown
     * nodeId (NoSuchElementException from first) writes nothing. The copy keeps every field except
     * its id, which is a fresh random UUID.
     */
    override suspend fun duplicateNode(programId: String, type: ProgramNodeType, nodeId: String): String = database.withTransaction {
        val aggregate = requireNotNull(dao.program(programId))
        val phases = aggregate.phases
        val weeks = phases.flatMap { it.weeks }
        val days = weeks.flatMap { it.days }
        val sections = days.flatMap { it.sections }
        val exercises = sections.flatMap { it.exercises }
        val copyId = UUID.randomUUID().toString()
        when (type) {
            ProgramNodeType.Phase -> dao.putPhase(phases.first { it.id == nodeId }.copy(id = copyId))
            ProgramNodeType.Week -> dao.putWeek(weeks.first { it.id == nodeId }.copy(id = copyId))
            ProgramNodeType.Day -> dao.putDay(days.first { it.id == nodeId }.copy(id = copyId))
            ProgramNodeType.Section -> dao.putSection(sections.first { it.id == nodeId }.copy(id = copyId))
            ProgramNodeType.Exercise -> dao.putExercise(exercises.first { it.id == nodeId }.copy(id = copyId))
        }
        dao.putProgram(aggregate.program.touch())
        copyId
    }

    /**
     * Returns Failure rather than throwing when the program is missing. The last match by id is
     * the one removed.
     */
    override suspend fun removeNode(programId: String, type: ProgramNodeType, nodeId: String): ProgramResult<Unit> = database.withTransaction {
        val aggregate = dao.program(programId) ?: return@withTransaction ProgramResult.Failure("Program not found")
        val phases = aggregate.phases.toMutableList()
        val weeks = phases.flatMap { it.weeks }?.toMutableList().orEmpty()
        val days = weeks.flatMap { it.days }?.toMutableList().orEmpty()
        val sections = days.flatMap { it.sections }?.toMutableList().orEmpty()
        val exercises = sections.flatMap { it.exercises }?.toMutableList().orEmpty()
        // An exercise is removed only while the program holds more than one exercise in total.
        // Failing that, its whole section is dropped if another section exists, so the last
        // exercise of the last section is refused.
        if (type == ProgramNodeType.Exercise) {
            if (exercises.size > 1) {
                exercises.remove(exercises.last { it.id == nodeId })
                normalizeExercises(exercises)
                dao.replaceExercises(aggregate.days)
                dao.putProgram(aggregate.program.touch())
                return@withTransaction ProgramResult.Success(Unit)
            }
            if (sections.size > 1) {
                val removed = sections.last { it.id == nodeId }
                sections.remove(removed)
                dao.deleteExercises(removed.exercises?.map { it.id }?.toSet().orEmpty())
                normalizeSequence(sections) { item, index -> item.copy(ordinal = index) }
                dao.replaceSections(aggregate.days)
                dao.putProgram(aggregate.program.touch())
                return@withTransaction ProgramResult.Success(Unit)
            }
            return@withTransaction ProgramResult.Failure("A section needs at least one exercise")
        }
        // Other types go through the levels from day to phase, and the first level with more than
        // one entry takes the removal.
        if (days.size > 1) {
            val day = days.last { it.id == nodeId }
            // The row is deleted before the local lists are renumbered and the parent is
            // rewritten.
            dao.deleteDays(setOf(day.id))
            days.remove(day)
            normalize(days)
            val nodeGroup = weeks.first { it.days?.any { day -> day.id == nodeId } == true }
            nodeGroup.days?.removeIf { it.id == nodeId }
            normalizeSequence(nodeGroup.days.orEmpty()) { item, index -> item.copy(ordinal = index) }
            dao.replaceWeeks(aggregate.weeks)
            dao.putProgram(aggregate.program.touch())
            return@withTransaction ProgramResult.Success(Unit)
        }
        if (weeks.size > 1) {
            val week = weeks.last { it.id == nodeId }
            dao.deleteWeeks(setOf(week.id))
            weeks.remove(week)
            normalize(weeks)
            val nodePhase = phases.first { it.weeks?.any { day -> day.id == nodeId } == true }
            nodePhase.weeks?.removeIf { it.id == nodeId }
            normalizeSequence(nodePhase.weeks.orEmpty()) { item, index -> item.copy(ordinal = index) }
            dao.replacePhases(aggregate.phases)
            dao.putProgram(aggregate.program.touch())
            return@withTransaction ProgramResult.Success(Unit)
        }
        if (phases.size > 1) {
            val phase = phases.last { it.id == nodeId }
            dao.deletePhases(setOf(phase.id))
            phases.remove(phase)
            normalize(phases)
            dao.putProgram(aggregate.program.touch())
            return@withTransaction ProgramResult.Success(Unit)
        }
        // The only phase is never removed.
        ProgramResult.Failure("A program needs at least one phase")
    }

    override suspend fun validate(id: String): ProgramValidation {
        val program = dao.program(id)?.toDomain() ?: return ProgramValidation(false, listOf("Program not found"))
        val errors = mutableListOf<String>()
        if (program.name.isBlank()) errors += "Program name is required"
        val endDate = program.endDate
        if (endDate != null && endDate < program.startDate) errors += "End date must be after start date"
        if (program.phases.isEmpty()) errors += "Add a phase"
        for (phase in program.phases) {
            if (phase.weeks.isEmpty()) errors += "${phase.name} needs a week"
            for (week in phase.weeks) {
                if (week.days.isEmpty()) errors += "${phase.name} / ${week.name} needs a workout day"
                // Two days in one week on the same weekday would collide in the schedule.
                if (week.days.map { it.weekday }.distinct().size != week.days.size) errors += "${week.name} has two workouts on the same weekday"
                for (day in week.days) {
                    if (day.sections.isEmpty()) errors += "${day.name} needs a section"
                    // A day can have sections that are all empty, and that still counts as having
                    // no exercise.
                    if (day.sections.sumOf { it.exercises.size } == 0) errors += "${day.name} needs an exercise"
                }
            }
        }
        // Exercises without a groupId are never checked, and each group's type is taken from its
        // first member.
        val groups = program.exercises.filter { it.groupId != null }.groupBy { it.groupId }
        for (group in groups.values) {
            val valid = when (group.first().groupType) {
                ExerciseGroupType.Superset -> group.size == 2
                ExerciseGroupType.Tri -> group.size == 3
                ExerciseGroupType.Circuit -> group.size >= 2
                else -> true
            }
            // Only a failing circuit reaches else, because every other type is valid.
            if (!valid) errors += when (group.first().groupType) {
                ExerciseGroupType.Superset -> "Supersets require 2 exercises"
                ExerciseGroupType.Tri -> "Tri-sets require 3 exercises"
                else -> "Circuits require at least 2 exercises"
            }
        }
        // distinct drops repeated messages, for example two invalid groups of the same type.
        return ProgramValidation(errors.isEmpty(), errors.distinct())
    }

    override suspend fun publishAndAssign(id: String, modelMembershipId: String, startDate: LocalDate): ProgramResult<ProgramAssignment> {
        val validation = validate(id)
        if (!validation.valid) return ProgramResult.Failure(validation.errors.joinToString("\n"))
        // validate already failed for a missing program.
        val program = requireNotNull(dao.program(id)).toDomain()
        val model = dao.model(modelMembershipId)?.toDomain() ?: return ProgramResult.Failure("Choose a model")
        // The bumped version is stored only after the publisher succeeds.
        val version = program.version + 1
        // Weeks run in phase order and then in week order within each phase.
        val weeks = program.phases.sortedBy { it.ordinal }.flatMap { it.weeks.sortedBy(ProgramWeek::ordinal) }
        val projections = buildList {
            for (offset in 0 until program.durationWeeks) {
                // Weeks repeat when durationWeeks exceeds the week count. With 3 weeks and 8
                // durationWeeks, the offsets use weeks 0,1,2,0,1,2,0,1. This list is never empty
                // because validation requires a week in every phase.
                val week = weeks[offset % weeks.size]
                val weekStart = startDate.plusWeeks(offset.toLong())
                for (day in week.days.sortedBy(ProgramDay::weekday)) {
                    // First date on or after weekStart that falls on the day's weekday
                    val date = weekStart.plusDays(((day.weekday - weekStart.dayOfWeek.value + 7) % 7).toLong())
                    // endDate is inclusive, and later dates are dropped.
                    if (program.endDate == null || date <= program.endDate) add(day.toProjection(program, model, version, offset, date))
                }
            }
        }
        if (projections.isEmpty()) return ProgramResult.Failure("The schedule does not contain a workout within the selected dates")
        when (val published = publisher.publish(model.membershipId, program.id, projections)) {
            is ProgramResult.Failure -> return published
            is ProgramResult.Success -> Unit
        }
        // The status changes only after a successful publish, so a failed publish leaves the
        // stored program untouched.
        dao.putProgram(requireNotNull(dao.program(id)).program.copy(status = "Published", version = version, updatedAt = nowMillis(), publishedOn = startDate.toString()))
        return ProgramResult.Success(ProgramAssignment(id, model, startDate, projections))
    }

}
