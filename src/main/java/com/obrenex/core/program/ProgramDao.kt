/*
 * Gives Room access to the on-device program tree and to coach models. Program reads load a whole
 * ProgramAggregate inside a transaction, so the program row and its child lists come from one
 * consistent read, and the Flow versions emit again when the tables they read change. Weeks,
 * phases, days, sections and prescribed exercises are each edited one row at a time through a
 * listing ordered by position, a lookup by id, an upsert and a delete by id. Coach models are only
 * read back or inserted in bulk.
 */
package com.obrenex.core.program

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface ProgramDao {

    // ---- Program tree --------------------------------------------------------

    @Transaction
    @Query("SELECT * FROM programs ORDER BY name")
    fun observePrograms(): Flow<List<ProgramAggregate>>

    /**
     * Returns null when no program has this id; observeProgram emits null in that case instead.
     */
    @Transaction
    @Query("SELECT * FROM programs WHERE id = :id")
    suspend fun program(id: String): ProgramAggregate?

    @Transaction
    @Query("SELECT * FROM programs WHERE id = :id")
    fun observeProgram(id: String): Flow<ProgramAggregate?>

    /**
     * Inserts the program, or overwrites the existing row with the same id.
     */
    @Upsert suspend fun putProgram(program: ProgramEntity)

    /**
     * Weeks and phases hang from a program, days from a phase and sections from a day, each list
     * sorted by its position column.
     */
    @Query("SELECT * FROM weeks WHERE programId = :parent ORDER BY position") suspend fun weeks(parent: String): List<WeekEntity>
    @Query("SELECT * FROM weeks WHERE id = :id") suspend fun week(id: String): WeekEntity?
    @Upsert suspend fun putWeek(entity: WeekEntity)
    @Query("DELETE FROM weeks WHERE id = :id") suspend fun deleteWeek(id: String)

    @Query("SELECT * FROM phases WHERE programId = :parent ORDER BY position") suspend fun phases(parent: String): List<PhaseEntity>
    @Query("SELECT * FROM phases WHERE id = :id") suspend fun phase(id: String): PhaseEntity?
    @Upsert suspend fun putPhase(entity: PhaseEntity)
    @Query("DELETE FROM phases WHERE id = :id") suspend fun deletePhase(id: String)

    @Query("SELECT * FROM days WHERE phaseId = :parent ORDER BY position") suspend fun days(parent: String): List<DayEntity>
    @Query("SELECT * FROM days WHERE id = :id") suspend fun day(id: String): DayEntity?
    @Upsert suspend fun putDay(entity: DayEntity)
    @Query("DELETE FROM days WHERE id = :id") suspend fun deleteDay(id: String)

    @Query("SELECT * FROM sections WHERE dayId = :parent ORDER BY position") suspend fun sections(parent: String): List<SectionEntity>
    @Query("SELECT * FROM sections WHERE id = :id") suspend fun section(id: String): SectionEntity?
    @Upsert suspend fun putSection(entity: SectionEntity)
    @Query("DELETE FROM sections WHERE id = :id") suspend fun deleteSection(id: String)

    /**
     * Exercises are listed by section only, whereas maxPosition also narrows by programId.
     */
    @Query("SELECT * FROM program_exercises WHERE sectionId = :sectionId ORDER BY position")
    suspend fun exercisesInSection(sectionId: String): List<ProgramExerciseEntity>
    @Query("SELECT * FROM program_exercises WHERE id = :id") suspend fun exercise(id: String): ProgramExerciseEntity?
    @Upsert suspend fun putExercise(exercise: ProgramExerciseEntity)
    @Query("DELETE FROM program_exercises WHERE id = :id") suspend fun deleteExercise(id: String)

    /** Highest exercise position within a program's section, or -1 when it has none. */
    @Query("SELECT COALESCE(MAX(position), -1) FROM program_exercises WHERE programId = :programId AND sectionId = :section")
    suspend fun maxPosition(programId: String, section: String): Int?

    // ---- Coach models ----------------------------------------------------------

    @Query("SELECT * FROM coach_models ORDER BY name")
    fun observeModels(): Flow<List<CoachModelEntity>>

    @Query("SELECT * FROM coach_models WHERE id = :id")
    suspend fun model(id: String): CoachModelEntity?

    @Query("SELECT COUNT(*) FROM coach_models")
    suspend fun modelCount(): Int

    /**
     * With ABORT, any id already in the table fails the call with an exception and rolls back the
     * batch, so none of the list is kept.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun putModels(models: List<CoachModelEntity>)

}
