package com.obrenex.core.program

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The training program — phases › days › sections › prescribed exercises — kept on device.
 */
@Database(
    entities = [
        SectionEntity::class,
        DayEntity::class,
        PhaseEntity::class,
        WeekEntity::class,
        ProgramEntity::class,
        ProgramExerciseEntity::class,
        CoachModelEntity::class,
    ],
    version = 2,
    exportSchema = false,
)
/**
 * Any change to these entities needs the version raised past 2; no schema file is exported.
 */
abstract class ProgramDatabase : RoomDatabase() {
    abstract fun programDao(): ProgramDao
}
