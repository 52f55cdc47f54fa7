package com.obrenex.core.program

import com.obrenex.domain.program.ProgramRepository

// Copies a phase, a week and a day, together with the child items beneath each one,
// using the program DAO.
internal class RoomProgramRepository(
    private val dao: ProgramDao
) : ProgramRepository {

    suspend fun copyPhase(sourceId: String, programId: String): String {
        // A missing source throws before anything is written.
        val p = requireNotNull(dao.phase(sourceId))
        val id = uuid()
        // Stored before its weeks are copied, which attach to the new id.
        dao.putPhase(p.copy(id, programId, "${p.name} copy", nextPosition(dao.phases(programId))))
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
        // Reads the target week's days before this one is stored. The last value cycles 1 to 7:
        // three existing days give 4, seven give 1.
        val day = d.copy(
            id,
            weekId,
            "${d.name} copy",
            nextPosition(dao.days(weekId)),
            dao.days(weekId).size % 7 + 1
        )
        dao.putDay(day)
        for (s in dao.sections(sourceId)) copySection(s.id, id)
        return id
    }

}
