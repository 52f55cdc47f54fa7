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

class RoomProgramRepository(
    private val database: ProgramDatabase,
    private val publisher: ProgramPublisher,
    private val bootstrap: ProgramBootstrap,
    private val nowMillis: () -> Long = { System.currentTimeMillis() },
) : ProgramRepository {
    private val dao = database.programDao()

    override val programs: Flow<List<ProgramDraft>> =
        dao.observePrograms().map { rows -> rows.map(ProgramAggregate::toDraft) }
    override val models: Flow<List<CoachModel>> = dao.observeModels().map { rows -> rows.map(CoachModelEntity::toCoachModel) }

    override fun observeProgram(id: String): Flow<ProgramDraft?> =
        dao.observeProgram(id).map { it?.toDraft() }

    override suspend fun bootstrap() {
        // An empty model list skips the write.
        if (bootstrap.models.isNotEmpty()) dao.putModels(bootstrap.models.map(CoachModel::toEntity))
        bootstrap.seededPrograms.forEach { seed ->
            // Seeds already stored are left untouched.
            if (dao.program(seed.program.id) != null) return@forEach
            database.withTransaction {
                putSeedProgram(seed.program)
            }
            // Assignment runs after the seed's transaction has committed, outside it.
            seed.assignToModelMembershipId?.let { membershipId ->
                publishAndAssign(seed.program.id, membershipId, seed.program.startDate)
            }
        }
    }

    // The program row and its default hierarchy are written in one transaction, so a failure
    // leaves neither behind.
    override suspend fun create(name: String): String = database.withTransaction {
        val id = uuid()
        // Today comes from the system clock and default zone, not from nowMillis.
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
                0,
                updatedAt = nowMillis(),
                startDate = today.toString(),
                endDate = null,
            ),
        )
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
        // An unknown id returns without writing.
        val program = dao.program(id)?.program ?: return
        // The start date falls back to the stored one, then to today, when none is passed.
        val nextStartDate = startDate ?: program.startDate.toDateOrNull() ?: LocalDate.now()
        // Any edit sends the program back to "Draft". Duration is clamped to 1..52 weeks, so 0
        // becomes 1 and 60 becomes 52. A null endDate clears the stored one.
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

}
