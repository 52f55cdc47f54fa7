package com.obrenex.core.program

import androidx.room.withTransaction
import com.obrenex.domain.program.CoachModel
import com.obrenex.domain.program.ProgramBootstrap
import com.obrenex.domain.program.ProgramDraft
import com.obrenex.domain.program.ProgramPublisher
import com.obrenex.domain.program.ProgramRepository
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.obrenex.domain.exercise.Exercise
import com.obrenex.domain.exercise.WorkoutMode
import com.obrenex.domain.program.WorkoutSection
import com.obrenex.domain.program.ProgramExercise
import com.obrenex.domain.program.ExerciseGroupType
import com.obrenex.domain.program.ProgramNodeType
import com.obrenex.domain.program.ProgramAssignment
import com.obrenex.domain.program.ProgramDay
import com.obrenex.domain.program.ProgramResult
import com.obrenex.domain.program.ProgramValidation
import com.obrenex.domain.program.ProgramWeek
import java.util.UUID
import com.obrenex.domain.program.ProgramSectionNode
import com.obrenex.domain.workout.AssignmentProjection
import com.obrenex.domain.workout.ExercisePrescription
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import com.obrenex.domain.program.ProgramPhase
import com.obrenex.domain.program.ProgramStatus

/**
 * nowMillis is the time source for every updatedAt stamp and for serverUpdatedAtMillis. Default
 * start dates still come from LocalDate.now() in the system default zone.
 */
class RoomProgramRepository(
    private val database: ProgramDatabase,
    private val publisher: ProgramPublisher,
    private val bootstrap: ProgramBootstrap,
    private val nowMillis: () -> Long = { System.currentTimeMillis() },
) : ProgramRepository {
    internal val dao: ProgramDao = database.programDao()

    // Each emission of the DAO's program list is rebuilt in full into domain drafts. A stored enum
    // string that matches no constant makes this mapping throw.
    override val programs: Flow<List<ProgramDraft>> =
        dao.observePrograms().map { rows -> rows.map(ProgramAggregate::toDomain) }
    // Coach models are mapped one to one, with no sorting or filtering here.
    override val models: Flow<List<CoachModel>> = dao.observeModels().map { rows -> rows.map(CoachModelEntity::toDomain) }

    // A null from the DAO passes through as null.
    override fun observeProgram(id: String): Flow<ProgramDraft?> =
        dao.observeProgram(id).map { it?.toDomain() }

    override suspend fun bootstrap() {
        // Models are handed to the DAO only when the bootstrap list is non-empty. Seeds are then
        // processed one at a time.
        if (bootstrap.models.isNotEmpty()) dao.putModels(bootstrap.models.map(CoachModel::toEntity))
        bootstrap.seededPrograms.forEach { seed ->
            // Seeds already stored are left untouched.
            if (dao.program(seed.program.id) != null) return@forEach
            // Each seed's rows are written in their own transaction. A failing seed leaves no
            // partial tree, but seeds inserted before it stay stored.
            database.withTransaction {
                putSeedProgram(seed.program)
            }
            // Assignment runs after the transaction has committed, and its ProgramResult is
            // ignored. A seed whose publish fails stays stored as a draft, and later bootstrap
            // runs skip it through the check above, so the assignment is not tried again.
            seed.assignToModelMembershipId?.let { membershipId ->
                publishAndAssign(seed.program.id, membershipId, seed.program.startDate)
            }
        }
    }

    // The program row and its default phase, week, day and section are written in one transaction.
    // The new program starts as a four-week Draft at version 0 with no end date.
    override suspend fun create(name: String): String = database.withTransaction {
        val id = uuid()
        val today = LocalDate.now()
        dao.putProgram(
            ProgramEntity(
                id = id,
                name = name,
                description = "",
                goal = "Strength",
                difficulty = "Beginner",
                durationWeeks = 4,
                workoutDayName = "Workout 1",
                status = "Draft",
                version = 0,
                updatedAt = nowMillis(),
                startDate = today.toString(),
                endDate = null,
            ),
        )
        // Gives the program one Phase, Week, Workout and Strength section chain, so addExercise
        // has a section to fall back on right away.
        createDefaultHierarchy(id)
        id
    }

    override suspend fun updateDetails(
        id: String,
        name: String,
        description: String,
        goal: String,
        difficulty: String,
        durationWeeks: Int,
        workoutDayName: String,
        startDate: LocalDate?,
        endDate: LocalDate?,
    ) {
        // A missing program is ignored without error.
        val program = dao.program(id)?.program ?: return
        // The start date falls back from the argument, to the stored date, to today. A null or
        // unparsable stored date therefore never clears it.
        val nextStartDate = startDate ?: program.startDate.toDateOrNull() ?: LocalDate.now()
        // Values are normalised before saving. A blank name becomes Untitled program and a blank
        // day name becomes Workout 1. durationWeeks is clamped, so 0 becomes 1 and 60 becomes 52.
        // A null endDate clears any stored end date, and status goes back to Draft.
        dao.putProgram(
            program.copy(
                name = name.ifBlank { "Untitled program" },
                description = description,
                goal = goal,
                difficulty = difficulty,
                durationWeeks = durationWeeks.coerceIn(1, 52),
                workoutDayName = workoutDayName.ifBlank { "Workout 1" },
                status = "Draft",
                updatedAt = nowMillis(),
                startDate = nextStartDate.toString(),
                endDate = endDate?.toString(),
            ),
        )
    }

    override suspend fun duplicate(id: String): String = database.withTransaction {
        val source = dao.program(id) ?: return@withTransaction create()
        val newId = uuid()
        val timestamp = nowMillis()
        // The copy keeps the source's version, dates and description. Only id, name, status and
        // updatedAt change.
        dao.putProgram(source.program.copy(id = newId, name = "${source.program.name} copy", status = "Draft", updatedAt = timestamp))
        // Phases are copied in position order. copyPhase appends each one with nextPosition, so
        // the copy's phases sit at 0, 1, 2 and so on. Each name gains its own copy suffix, so
        // Phase 1 becomes Phase 1 copy.
        source.phases.sortedBy { it.phase.position }.forEach { copyPhase(it.phase.id, newId) }
        newId
    }

    override suspend fun archive(id: String) {
        val root = dao.program(id) ?: return
        // Unlike touch, this sets Archived rather than Draft. The tree below the program is left
        // as it is.
        dao.putProgram(root.program.copy(status = "Archived", updatedAt = nowMillis()))
    }

    override suspend fun addExercise(
        id: String,
        exercise: Exercise,
        section: WorkoutSection,
        sectionId: String?,
    ) {
        val root = dao.program(id) ?: return
        // Explicit section first, then the first section of the requested type, then any section.
        val target = sectionId?.let { dao.section(it) }
            ?: root.phases.flatMap { it.weeks }.flatMap { it.days }.flatMap { it.sections }
                .firstOrNull { it.type == section.name }
            ?: root.phases.flatMap { it.weeks }.flatMap { it.days }.flatMap { it.sections }.firstOrNull()
            ?: return
        // Appends after the highest stored position. An empty section gives 0, and positions 0, 1
        // and 4 give 5.
        val position = dao.exercisesInSection(target.id).maxOfOrNull { it.position }?.plus(1) ?: 0
        // The first listed mode wins. An exercise with no modes is stored as Gym.
        val supportedMode = exercise.modes.firstOrNull() ?: WorkoutMode.Gym
        dao.putExercise(
            ProgramExerciseEntity(
                id = uuid(),
                programId = id,
                catalogExerciseId = exercise.id,
                name = exercise.name,
                primaryMuscle = exercise.primaryMuscle,
                secondaryMuscles = exercise.secondaryMuscles.joinToString("|"),
                equipment = exercise.equipment,
                mode = supportedMode.name,
                section = target.type,
                position = position,
                sets = exercise.defaults.sets,
                target = exercise.defaults.target,
                weightKg = null,
                restSeconds = exercise.defaults.restSeconds,
                tempo = exercise.defaults.tempo,
                rpe = null,
                rir = null,
                notes = null,
                sectionId = target.id,
                mandatory = true,
                allowSubstitution = true,
                groupId = null,
                groupType = null,
            ),
        )
        // Every exercise edit ends with touch, which puts a published program back to Draft.
        touch(id)
    }

    // Exercise overrides of the repository: update, duplicate, remove, move and set options.
    // Each one reloads the exercise, changes it through the DAO, then refreshes the owning program.

    override suspend fun updateExercise(exercise: ProgramExercise) {
        // The programId of the stored row is kept, whatever the caller's data holds.
        val existing = dao.exercise(exercise.id) ?: return
        // toEntity clamps values on the way in: sets to 1..20, rest to 0..900 seconds, RPE to
        // 1..10, RIR to 0..10, and weight to at least 0. For example, 25 sets are saved as 20.
        dao.putExercise(exercise.toEntity(programId = existing.programId))
        touch(existing.programId)
    }

    override suspend fun duplicateExercise(exerciseId: String) {
        val source = dao.exercise(exerciseId) ?: return
        val sectionItems = dao.exercisesInSection(source.sectionId)
        // For a section holding positions 0, 1 and 2, the copy goes to 3. An empty lookup falls
        // back to the source's own position plus one. All other columns are copied, including
        // groupId and groupType, so the duplicate joins the source's group and validate counts it
        // as a member.
        val nextPosition = (sectionItems.maxOfOrNull { it.position } ?: source.position) + 1
        // The copy gets a new id and goes after the section's last exercise.
        dao.putExercise(
            source.copy(
                id = uuid(),
                position = nextPosition,
            ),
        )
        touch(source.programId)
    }

    override suspend fun removeExercise(exerciseId: String) {
        val existing = dao.exercise(exerciseId) ?: return
        // Only this row is deleted. Its group partners keep their groupId, so a superset can drop
        // to one member, which validate then reports.
        dao.deleteExercise(exerciseId)
        touch(existing.programId)
    }

    override suspend fun moveExercise(exerciseId: String, direction: Int) {
        val source = dao.exercise(exerciseId) ?: return
        val sectionItems = dao.exercisesInSection(source.sectionId)
        // Neighbours are chosen by index in the order the DAO returns the section, and direction
        // is clamped to -1..1. At either end getOrNull yields null and nothing changes.
        val currentIndex = sectionItems.indexOfFirst { it.id == exerciseId }
        val target = sectionItems.getOrNull(currentIndex + direction.coerceIn(-1, 1)) ?: return
        // The two position writes share a transaction, so the swap is all or nothing. With
        // direction 0 the target is the exercise itself, and both writes store its unchanged
        // position.
        database.withTransaction {
            dao.putExercise(source.copy(position = target.position))
            dao.putExercise(target.copy(position = source.position))
        }
        touch(source.programId)
    }

    override suspend fun setExerciseOptions(
        exerciseId: String,
        mandatory: Boolean,
        allowSubstitution: Boolean,
    ) {
        val existing = dao.exercise(exerciseId) ?: return
        // Only the two flags change, but the program is still touched back to Draft.
        dao.putExercise(
            existing.copy(
                mandatory = mandatory,
                allowSubstitution = allowSubstitution,
            ),
        )
        touch(existing.programId)
    }

    override suspend fun groupExercise(exerciseId: String, type: ExerciseGroupType?) {
        val exercise = dao.exercise(exerciseId) ?: return
        // siblings is read once, before any write, so every later step sees each exercise's old
        // groupId.
        val siblings = dao.exercisesInSection(exercise.sectionId)
        // Dissolve the exercise's current group before forming a new one.
        val currentGroup = exercise.groupId
        // Clearing every member of the old group keeps validate from seeing a leftover group of
        // one. Passing a null type does only this ungrouping.
        if (currentGroup != null) {
            siblings.filter { it.groupId == currentGroup }.forEach {
                dao.putExercise(it.copy(groupId = null, groupType = null))
            }
        }
        if (type != null) {
            val selected = siblings.indexOfFirst { it.id == exerciseId }
            // Superset takes 2 exercises, TriSet takes 3, and Circuit takes everything from the
            // selected exercise to the end of the section. With five siblings and the third
            // selected (index 2), a Circuit takes indexes 2, 3 and 4.
            val count = when (type) {
                ExerciseGroupType.Superset -> 2
                ExerciseGroupType.TriSet -> 3
                ExerciseGroupType.Circuit -> siblings.size - selected
            }
            val group = siblings.drop(selected).take(count)
            // If too few exercises follow the selected one, no group is formed; a Superset on the
            // last exercise is one example. The old group is still dissolved.
            if (group.size >= if (type == ExerciseGroupType.TriSet) 3 else 2) {
                val id = uuid()
                // A group that loses members to the new one is dissolved too, so no partial group is left.
                val pulledGroups = group.mapNotNull { it.groupId }
                // Because siblings predates the first loop, pulledGroups can include the
                // exercise's old group id. Those members are cleared a second time, which leaves
                // the same result.
                siblings.filter { it.groupId in pulledGroups && it !in group }.forEach {
                    dao.putExercise(it.copy(groupId = null, groupType = null))
                }
                // All members share one fresh id and the type's enum name.
                group.forEach { dao.putExercise(it.copy(groupId = id, groupType = type.name)) }
            }
        }
        touch(exercise.programId)
    }

    // The body runs in a transaction. If requireNotNull fails on a null parentId, the whole call
    // is rolled back, including touch.
    override suspend fun addNode(programId: String, parentId: String?, type: ProgramNodeType, sectionType: WorkoutSection): String = database.withTransaction {
        val id = uuid()
        when (type) {
            ProgramNodeType.Phase -> {
                val siblings = dao.phases(programId)
                // Default names count the siblings, so a third phase is named Phase 3, and
                // nextPosition puts it after the existing ones.
                dao.putPhase(PhaseEntity(id, programId, "Phase ${siblings.size + 1}", nextPosition(siblings)))
            }
            ProgramNodeType.Week -> {
                val parent = requireNotNull(parentId)
                val siblings = dao.weeks(parent)
                dao.putWeek(WeekEntity(id, parent, "Week ${siblings.size + 1}", nextPosition(siblings)))
            }
            ProgramNodeType.Day -> {
                val parent = requireNotNull(parentId)
                val siblings = dao.days(parent)
                // The weekday cycles with the sibling count: 0 days gives 1, 6 gives 7, and 7
                // wraps back to 1. A new day also gets one Strength section at position 0, so
                // validate only asks it for an exercise.
                dao.putDay(
                    DayEntity(id, parent, "Workout ${siblings.size + 1}", nextPosition(siblings), (siblings.size % 7) + 1)
                )
                dao.putSection(SectionEntity(uuid(), id, "Strength", 0))
            }
            ProgramNodeType.Section -> {
                val parent = requireNotNull(parentId)
                val siblings = dao.sections(parent)
                // sectionType is used only here; the other node types ignore it.
                dao.putSection(SectionEntity(id, parent, sectionType.name, nextPosition(siblings)))
            }
        }
        touch(programId)
        id
    }

    override suspend fun renameNode(programId: String, type: ProgramNodeType, nodeId: String, name: String) {
        // A missing node is skipped, but the program is still touched.
        when (type) {
            ProgramNodeType.Phase -> dao.phase(nodeId)?.let {
                dao.putPhase(it.copy(name = name.ifBlank { it.name }))
            }
            ProgramNodeType.Week -> dao.week(nodeId)?.let {
                dao.putWeek(it.copy(name = name.ifBlank { it.name }))
            }
            ProgramNodeType.Day -> dao.day(nodeId)?.let {
                // Convención: "nombre" o "nombre|1..7" para cambiar día de la semana.
                val parts = name.split('|')
                // Only the text before the first '|' is the name, and a blank name keeps the
                // stored one. For Push|9 the weekday is clamped to 7, while Push|x keeps the
                // stored weekday.
                val newName = parts.first().ifBlank { it.name }
                val newWeekday = parts.getOrNull(1)?.toIntOrNull()?.coerceIn(1, 7) ?: it.weekday
                dao.putDay(it.copy(name = newName, weekday = newWeekday))
            }
            ProgramNodeType.Section -> dao.section(nodeId)?.let {
                // The name must match a WorkoutSection constant exactly; anything else keeps the
                // current type.
                val newType = runCatching { WorkoutSection.valueOf(name) }.getOrElse { _ -> WorkoutSection.valueOf(it.type) }
                // Preserve existing order for this section
                dao.putSection(it.copy(type = newType.name))
                // Each exercise's section column is rewritten to match the section's new type.
                dao.exercisesInSection(nodeId).forEach { ex ->
                    dao.putExercise(ex.copy(section = newType.name))
                }
            }
        }
        touch(programId)
    }

    // Shifts a phase, week, day or section by one step within its parent, then touches the program.
    override suspend fun moveNode(programId: String, type: ProgramNodeType, nodeId: String, direction: Int) {
        // Larger directions still move one step: 3 becomes 1 and -5 becomes -1.
        val delta = direction.coerceIn(-1, 1)
        when (type) {
            // Siblings come from the DAO for the node's own parent, so a move never crosses into
            // another parent. The program is touched even when the node is missing.
            ProgramNodeType.Phase -> dao.phase(nodeId)?.let { node ->
                swapPhase(dao.phases(node.programId), node, delta) { dao.putPhase(it) }
            }
            ProgramNodeType.Week -> dao.week(nodeId)?.let { node ->
                swapWeek(dao.weeks(node.phaseId), node, delta) { dao.putWeek(it) }
            }
            ProgramNodeType.Day -> dao.day(nodeId)?.let { node ->
                swapDay(dao.days(node.weekId), node, delta) { dao.putDay(it) }
            }
            ProgramNodeType.Section -> dao.section(nodeId)?.let { node ->
                swapSection(dao.sections(node.dayId), node, delta) { dao.putSection(it) }
            }
        }
        touch(programId)
    }

    /**
     * Runs in one transaction, so a missing node (IllegalArgumentException) writes nothing. The
     * copy and everything under it get fresh ids.
     */
    override suspend fun duplicateNode(programId: String, type: ProgramNodeType, nodeId: String): String =
        database.withTransaction { DuplicateNodeAction(type, this, nodeId, programId).invoke() }

    // The positional call resolves to the extension in RoomProgramRepositoryRemoveNode.kt.
    override suspend fun removeNode(programId: String, type: ProgramNodeType, nodeId: String): ProgramResult<Unit> =
        database.withTransaction { removeNode(type, nodeId, programId) }

    override suspend fun validate(id: String): ProgramValidation {
        // A missing program yields a single error rather than an exception.
        val program = dao.program(id)?.toDomain() ?: return ProgramValidation(false, listOf("Program not found"))
        val errors = mutableListOf<String>()
        if (program.name.isBlank()) errors += "Program name is required"
        val endDate = program.endDate
        if (endDate != null && endDate < program.startDate) errors += "End date must be after start date"
        // The checks walk the whole tree and collect every problem instead of stopping at the
        // first.
        if (program.phases.isEmpty()) errors += "Add a phase"
        for (phase in program.phases) {
            if (phase.weeks.isEmpty()) errors += "${phase.name} needs a week"
            for (week in phase.weeks) {
                if (week.days.isEmpty()) errors += "${phase.name} / ${week.name} needs a workout day"
                // Weekdays must be unique within a week. Days on weekdays 1, 1 and 3 report one
                // clash.
                if (week.days.map { it.weekday }.distinct().size != week.days.size) errors += "${week.name} has two workouts on the same weekday"
                for (day in week.days) {
                    if (day.sections.isEmpty()) errors += "${day.name} needs a section"
                    // A section may be empty, as long as the day has at least one exercise across
                    // all its sections.
                    if (day.sections.sumOf { it.exercises.size } == 0) errors += "${day.name} needs an exercise"
                }
            }
        }
        // Exercises are grouped by groupId across the whole program. The first member's type
        // decides which size rule the group must meet.
        val groups = program.exercises.filter { it.groupId != null }.groupBy { it.groupId }
        for (group in groups.values) {
            val valid = when (group.first().groupType) {
                ExerciseGroupType.Superset -> group.size == 2
                ExerciseGroupType.TriSet -> group.size == 3
                ExerciseGroupType.Circuit -> group.size >= 2
                else -> true
            }
            if (!valid) errors += when (group.first().groupType) {
                ExerciseGroupType.Superset -> "Supersets require 2 exercises"
                ExerciseGroupType.TriSet -> "Tri-sets require 3 exercises"
                else -> "Circuits require at least 2 exercises"
            }
        }
        // distinct drops repeated messages. For example, two phases with the same name that both
        // lack weeks produce one line.
        return ProgramValidation(errors.isEmpty(), errors.distinct())
    }

    override suspend fun publishAndAssign(id: String, modelMembershipId: String, startDate: LocalDate): ProgramResult<ProgramAssignment> {
        val validation = validate(id)
        // Any validation error stops publishing, and the errors are joined one per line.
        if (!validation.valid) return ProgramResult.Failure(validation.errors.joinToString("\n"))
        // validate reports a missing program as invalid, so the row exists at this point.
        val program = requireNotNull(dao.program(id)).toDomain()
        val model = dao.model(modelMembershipId)?.toDomain() ?: return ProgramResult.Failure("Choose a model")
        // The new version is computed now but written only after the publisher succeeds.
        val version = program.version + 1
        // Weeks from all phases form one cycle, in phase order and then week order; phases of 2
        // and 3 weeks give a 5-week cycle. validate requires every phase to have a week, so the
        // cycle is never empty when this runs.
        val weeks = program.phases.sortedBy { it.position }.flatMap { it.weeks.sortedBy(ProgramWeek::position) }
        val projections = buildList {
            for (offset in 0 until program.durationWeeks) {
                // Weeks repeat when durationWeeks exceeds the cycle. With 6 weeks over a 4-week
                // cycle, offsets 4 and 5 reuse weeks 0 and 1.
                val week = weeks[offset % weeks.size]
                val weekStart = startDate.plusWeeks(offset.toLong())
                // Days are added in weekday order, not date order. When weekStart is a Wednesday,
                // a weekday 1 day lands on the following Monday (+5 days), yet it is added before
                // a weekday 3 day on the Wednesday itself (+0).
                for (day in week.days.sortedBy(ProgramDay::weekday)) {
                    // First date on or after weekStart that falls on the day's weekday
                    val date = weekStart.plusDays(((day.weekday - weekStart.dayOfWeek.value + 7) % 7).toLong())
                    // endDate is inclusive. No lower bound is needed, because every computed date
                    // falls on or after startDate.
                    if (program.endDate == null || date <= program.endDate) add(day.toProjection(program, model, version, offset, date))
                }
            }
        }
        // An end date before the first scheduled day, or a duration of zero weeks, leaves nothing
        // to publish.
        if (projections.isEmpty()) return ProgramResult.Failure("The schedule does not contain a workout within the selected dates")
        // If the publisher fails, the program row stays unchanged and keeps its status and old
        // version.
        when (val published = publisher.publish(model.membershipId, program.id, projections)) {
            is ProgramResult.Failure -> return published
            is ProgramResult.Success -> Unit
        }
        // The row is read again so the update applies to the latest stored program, which becomes
        // Published with the new version.
        dao.putProgram(requireNotNull(dao.program(id)).program.copy(status = "Published", version = version, updatedAt = nowMillis()))
        return ProgramResult.Success(ProgramAssignment(id, model, startDate, projections))
    }

// Builds one dated assignment for this day. Exercises are flattened section by section, each
// section in position order, and the title joins the program name with the day name.
private fun ProgramDay.toProjection(
    program: ProgramDraft,
    model: CoachModel,
    version: Int,
    weekIndex: Int,
    date: LocalDate,
): AssignmentProjection {
    val orderedExercises = sections
        .sortedBy(ProgramSectionNode::position)
        .flatMap { section ->
            section.exercises.sortedBy(ProgramExercise::position)
        }
    // Stable id: the same membership, program, day and week always map to the same assignment.
    val assignmentId = UUID.nameUUIDFromBytes(
        "${model.membershipId}:${program.id}:$id:$weekIndex".toByteArray(StandardCharsets.UTF_8),
    ).toString()
    // Target muscles keep first-seen order without repeats, and a blank description gives no coach
    // note. For estimateMinutes, 3 sets with 90 s of rest count (90+45)/60 = 2 minutes each, 6 in
    // all; any total under 10 is raised to 10.
    return AssignmentProjection(
        assignmentId = assignmentId,
        version = version,
        scheduledDate = date,
        name = "${program.name} · $name",
        targetMuscles = orderedExercises.map(ProgramExercise::primaryMuscle).distinct(),
        estimatedMinutes = orderedExercises.estimateMinutes(),
        coachNote = program.description.ifBlank { null },
        exercises = orderedExercises.map { exercise ->
            ExercisePrescription(
                exerciseId = exercise.catalogExerciseId,
                name = exercise.name,
                primaryMuscle = exercise.primaryMuscle,
                secondaryMuscles = exercise.secondaryMuscles,
                sets = exercise.sets,
                repTarget = exercise.target,
                suggestedWeightKg = exercise.weightKg,
                restSeconds = exercise.restSeconds,
                tempo = exercise.tempo,
                coachInstructions = buildString {
                    // The parts are joined with leading spaces and trimmed at the end. Notes Slow
                    // on a non-mandatory superset member give "Slow Superset. Optional."; with
                    // nothing to say, the instruction is null.
                    exercise.notes?.let { append(it) }
                    exercise.groupType?.let { append(" ${it.displayName()}.") }
                    if (!exercise.mandatory) append(" Optional.")
                    if (!exercise.allowSubstitution) append(" Substitution requires coach approval.")
                }.trim().ifBlank { null },
            )
        },
        serverUpdatedAtMillis = nowMillis(),
    )
}

    // Called only from create. The single day it creates falls on weekday 1.
    private suspend fun createDefaultHierarchy(programId: String) {
        val phaseId = uuid()
        val weekId = uuid()
        val dayId = uuid()
        dao.putPhase(PhaseEntity(phaseId, programId, "Phase 1", 0))
        dao.putWeek(WeekEntity(weekId, phaseId, "Week 1", 0))
        dao.putDay(DayEntity(dayId, weekId, "Workout 1", 0, 1))
        dao.putSection(SectionEntity(uuid(), dayId, "Strength", 0))
    }

    // Inserts every row of [program]: the program itself, then its phases, weeks, days,
    // sections and exercises, always stored as a draft.
    private suspend fun putSeedProgram(program: ProgramDraft) {
        // Seed status and version are not copied, but ids and positions are kept as given.
        dao.putProgram(
            ProgramEntity(
                id = program.id,
                name = program.name,
                description = program.description,
                goal = program.goal,
                difficulty = program.difficulty,
                durationWeeks = program.durationWeeks,
                workoutDayName = program.workoutDayName,
                status = "Draft",
                version = 0,
                updatedAt = nowMillis(),
                startDate = program.startDate.toString(),
                endDate = program.endDate?.toString(),
            ),
        )
        program.phases.forEach { phase ->
            dao.putPhase(PhaseEntity(phase.id, program.id, phase.name, phase.position))
            phase.weeks.forEach { week ->
                dao.putWeek(WeekEntity(week.id, phase.id, week.name, week.position))
                week.days.forEach { day ->
                    dao.putDay(
                        DayEntity(
                            id = day.id,
                            weekId = week.id,
                            name = day.name,
                            position = day.position,
                            weekday = day.weekday,
                        ),
                    )
                    day.sections.forEach { section ->
                        dao.putSection(SectionEntity(section.id, day.id, section.type.name, section.position))
                        // Exercises go through toEntity, so seed values are clamped like edited
                        // ones and filed under the seed program's id.
                        section.exercises.forEach { exercise ->
                            dao.putExercise(exercise.toEntity(program.id))
                        }
                    }
                }
            }
        }
    }

    // Copies a phase, a week and a day, together with the child items beneath each one,
    // using the program DAO.

    suspend fun copyPhase(sourceId: String, programId: String): String {
        // requireNotNull throws IllegalArgumentException for an unknown source id. Inside a
        // transaction, that aborts the whole copy.
        val p = requireNotNull(dao.phase(sourceId))
        val id = uuid()
        // The positional copy arguments are id, programId, name and position, in the same order as
        // in addNode. The copy is appended to the target program's phases.
        dao.putPhase(p.copy(id, programId, "${p.name} copy", nextPosition(dao.phases(programId))))
        // Weeks are copied in the order the DAO returns them, and each gains its own copy suffix.
        for (w in dao.weeks(sourceId)) copyWeek(w.id, id)
        return id
    }

    suspend fun copyWeek(sourceId: String, phaseId: String): String {
        val w = requireNotNull(dao.week(sourceId))
        val id = uuid()
        dao.putWeek(w.copy(id, phaseId, "${w.name} copy", nextPosition(dao.weeks(phaseId))))
        for (d in dao.days(sourceId)) copyDay(d.id, id)
        return id
    }

    suspend fun copyDay(sourceId: String, weekId: String): String {
        val d = requireNotNull(dao.day(sourceId))
        val id = uuid()
        // The weekday is not kept from the source; it comes from the target week's day count.
        // Copying into a week with two days gives weekday 3, which can differ from the source.
        val day = d.copy(
            id,
            weekId,
            "${d.name} copy",
            nextPosition(dao.days(weekId)),
            dao.days(weekId).size % 7 + 1
        )
        dao.putDay(day)
        // Sections and their exercises follow, appended under the new day.
        for (s in dao.sections(sourceId)) copySection(s.id, id)
        return id
    }

    // Copies a section and all of its exercises into the given day, returning the new section id.
    suspend fun copySection(sourceId: String, dayId: String): String {
        val section = requireNotNull(dao.section(sourceId))
        val newId = uuid()
        // The section keeps its type and is appended after the target day's existing sections.
        dao.putSection(section.copy(id = newId, dayId = dayId, position = nextPosition(dao.sections(dayId))))
        // The copies belong to the program of the target day, which differs from the source's
        // when a whole program is duplicated.
        val programId = dao.phase(requireNotNull(dao.week(requireNotNull(dao.day(dayId)).weekId)).phaseId)!!.programId
        // Copies get fresh ids, so they are stored as new rows.
        for (exercise in dao.exercisesInSection(sourceId)) {
            // Each copy is appended after the exercises already present in the new section.
            dao.putExercise(
                exercise.copy(
                    id = uuid(),
                    position = (dao.exercisesInSection(newId).maxOfOrNull { it.position } ?: -1) + 1,
                    sectionId = newId,
                    programId = programId,
                )
            )
        }
        // Copied exercises end up at positions 0, 1, 2 and so on, in the DAO's order, whatever
        // gaps the source had. They keep their groupId, so a copy made within the same program
        // joins the source's groups.
        return newId
    }

    // Collects the ids of all exercises beneath a node by recursing down to sections, in DAO order
    // at each level.
    internal suspend fun exerciseIds(type: ProgramNodeType, id: String): List<String> =
        when (type) {
            ProgramNodeType.Phase -> dao.weeks(id).flatMap { exerciseIds(ProgramNodeType.Week, it.id) }
            ProgramNodeType.Week -> dao.days(id).flatMap { exerciseIds(ProgramNodeType.Day, it.id) }
            ProgramNodeType.Day -> dao.sections(id).flatMap { exerciseIds(ProgramNodeType.Section, it.id) }
            ProgramNodeType.Section -> dao.exercisesInSection(id).map { it.id }
        }

    // Marks the stored program as a draft and stamps its update time; does nothing if it is missing.
    internal suspend fun touch(id: String) {
        val entity = dao.program(id)?.program ?: return
        dao.putProgram(
            entity.copy(
                status = "Draft",
                updatedAt = nowMillis(),
            ),
        )
    }

    private fun uuid(): String = UUID.randomUUID().toString()
}

/**
 * Rebuilds the domain tree from one aggregate, sorting every level by position. Exercises are
 * attached to sections by sectionId from the program-wide list, so an exercise whose section is
 * absent still appears in exercises but in no section.
 */
internal fun ProgramAggregate.toDomain(): ProgramDraft {
    val allExercises = exercises.map { it.toDomain() }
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
    // A blank or unparsable start date reads as today, while the same problem in endDate reads as
    // no end date. The status string must match a ProgramStatus constant.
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
        updatedAtMillis = program.updatedAt,
        exercises = allExercises,
        startDate = startDate,
        endDate = program.endDate.toDateOrNull(),
        phases = domainPhases
    )
}

/**
 * Blank pieces from splitting are dropped, so an empty column gives an empty list rather than one
 * blank muscle.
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
 * These bounds apply to every write that goes through this mapper, which here means updateExercise
 * and seeding.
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

/**
 * A field-for-field mapping; CoachModel.toEntity below is its inverse.
 */
internal fun CoachModelEntity.toDomain(): CoachModel = CoachModel(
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
 * Malformed text yields null instead of throwing.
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
 * The label appended to coach instructions for grouped exercises.
 */
private fun ExerciseGroupType.displayName(): String = when (this) {
    ExerciseGroupType.Superset -> "Superset"
    ExerciseGroupType.TriSet -> "Tri-set"
    ExerciseGroupType.Circuit -> "Circuit"
}

/**
 * The next position equals the current count, so when positions run 0..n-1 the new row goes last.
 */
private fun nextPosition(rows: List<*>): Int = rows.size

// Exchanges the positions of the row and its neighbour in the given direction
private suspend fun swapPhase(
    rows: List<PhaseEntity>,
    current: PhaseEntity,
    direction: Int,
    put: suspend (PhaseEntity) -> Unit
) {
    // The neighbour is found by list index, and indexOf relies on equality with the freshly read
    // row. At either end getOrNull gives null and nothing is written.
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
    val neighbor = rows.getOrNull(rows.indexOf(current) + direction) ?: return
    put(current.copy(position = neighbor.position))
    put(neighbor.copy(position = current.position))
}
