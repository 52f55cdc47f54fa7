package com.obrenex.core.program

import com.obrenex.domain.program.ProgramRepository
import java.util.UUID

class RoomProgramRepository(
    private val dao: ProgramDao,
    private val nowMillis: () -> Long = System::currentTimeMillis,
) : ProgramRepository {
    // Marks the stored program as a draft and stamps its update time; does nothing if it is missing.
    private suspend fun touch(id: String) {
        val entity = dao.program(id)?.program ?: return
        // Whatever status was stored becomes Draft; the copy carries every other field over
        // unchanged.
        dao.putProgram(
            entity.copy(
                status = "Draft",
                updatedAtEpochMillis = nowMillis(),
            ),
        )
    }

    /**
     * Random version-4 UUID as 36-character text in 8-4-4-4-12 hex groups.
     */
    private fun uuid(): String = UUID.randomUUID().toString()

}
