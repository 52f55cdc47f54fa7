package com.obrenex.core.program

import com.obrenex.domain.program.ProgramDraft
import com.obrenex.domain.program.ProgramRepository

internal class RoomProgramRepository(
    database: FormaDatabase,
    private val nowMillis: () -> Long,
) : ProgramRepository {

    /**
     * The dao is looked up once, when the repository is built.
     */
    private val dao: ProgramDao = database.programDao()

    // Inserts every row of [program]: the program itself, then its phases, weeks, days,
    // sections and exercises, always stored as a draft.
    private suspend fun putSeedProgram(program: ProgramDraft) {
        // Status and isActive are fixed whatever the draft holds. createdAtMillis comes from the
        // injected clock at insert time, and a null endDate is stored as null.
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
                isActive = 0,
                createdAtMillis = nowMillis(),
                startDate = program.startDate.toString(),
                endDate = program.endDate?.toString(),
            ),
        )
        // Rows are written parent-first, so each phase, week, day and section row refers to a
        // parent id that has already been stored.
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
                        // Exercise rows receive program.id rather than the enclosing section's id.
                        section.exercises.forEach { exercise ->
                            dao.putExercise(exercise.toEntity(program.id))
                        }
                    }
                }
            }
        }
    }
}
