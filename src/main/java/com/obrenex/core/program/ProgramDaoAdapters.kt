/*
 * Each table has a bind helper that writes an entity's fields to positions 1 through n, in the
 * order of its INSERT column list. The insert adapter calls only that helper. The matching update
 * adapter calls it too, then binds the id once more to the final WHERE placeholder. Room's adapter
 * base classes prepare the SQL from createQuery and call bind once per entity. Booleans are stored
 * as 1 or 0, Int fields are widened to Long, and nullable fields go through the two null-aware
 * helpers.
 */
package com.obrenex.core.program

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

// The insert and update adapters ProgramDao_Impl uses, against the schema in
// ProgramDatabase_Impl. Program, phase, week, day and section rows are upserted: a plain INSERT
// whose conflict falls back to the UPDATE, because INSERT OR REPLACE would delete the parent row
// and, through ON DELETE CASCADE, every child under it. Exercise and coach-model rows have no
// children, so they are simply replaced; both are written again on later edits and starts.

private fun SQLiteStatement.bindNullableText(index: Int, value: String?) {
    // bindText takes a non-null String, so a null value is bound as SQL NULL instead.
    if (value == null) bindNull(index) else bindText(index, value)
}

private fun SQLiteStatement.bindNullableLong(index: Int, value: Long?) {
    if (value == null) bindNull(index) else bindLong(index, value)
}

/**
 * Twenty-three columns in VALUES order. bind must fill positions 1 to 23 in exactly this order,
 * because values are matched by position, not by name.
 */
internal class ProgramExerciseInsertAdapter : EntityInsertAdapter<ProgramExerciseEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `program_exercises` (`id`,`program_id`,`catalog_exercise_id`,`name`,`primary_muscle`,`secondary_muscles`,`equipment`,`mode`,`section`,`position`,`sets`,`target`,`weight_kg`,`rest_seconds`,`tempo`,`rpe`,`rir`,`notes`,`section_id`,`mandatory`,`allow_substitution`,`group_id`,`group_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ProgramExerciseEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.programId)
        statement.bindText(3, entity.catalogExerciseId)
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.primaryMuscle)
        statement.bindText(6, entity.secondaryMuscles)
        statement.bindText(7, entity.equipment)
        statement.bindText(8, entity.mode)
        statement.bindText(9, entity.section)
        statement.bindLong(10, entity.position.toLong())
        statement.bindLong(11, entity.sets.toLong())
        statement.bindText(12, entity.target)
        val weightKg = entity.weightKg
        // There is no nullable double helper beside the text and long ones, so the weight is
        // handled inline: null becomes SQL NULL, otherwise a REAL.
        if (weightKg == null) statement.bindNull(13) else statement.bindDouble(13, weightKg)
        statement.bindLong(14, entity.restSeconds.toLong())
        statement.bindNullableText(15, entity.tempo)
        // rpe and rir are nullable Ints. ?.toLong keeps null as null, so a missing value is stored
        // as NULL, not 0.
        statement.bindNullableLong(16, entity.rpe?.toLong())
        statement.bindNullableLong(17, entity.rir?.toLong())
        statement.bindNullableText(18, entity.notes)
        statement.bindText(19, entity.sectionId)
        // mandatory and allowSubstitution are stored as 1 or 0.
        statement.bindLong(20, if (entity.mandatory) 1L else 0L)
        statement.bindLong(21, if (entity.allowSubstitution) 1L else 0L)
        statement.bindNullableText(22, entity.groupId)
        statement.bindNullableText(23, entity.groupType)
    }
}

/**
 * profile_image_uri is the only column here that may be bound as NULL.
 */
internal class CoachModelInsertAdapter : EntityInsertAdapter<CoachModelEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `coach_models` (`membership_id`,`display_name`,`email`,`profile_image_uri`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: CoachModelEntity) {
        statement.bindText(1, entity.membershipId)
        statement.bindText(2, entity.displayName)
        statement.bindText(3, entity.email)
        statement.bindNullableText(4, entity.profileImageUri)
    }
}

/**
 * This order must match bindProgram's positions 1 to 12 and ProgramUpdateAdapter's SET list, since
 * all three are matched by position.
 */
private const val ProgramColumns = "`id`,`name`,`description`,`goal`,`difficulty`,`duration_weeks`,`workout_day_name`,`status`,`version`,`updated_at`,`start_date`,`end_date`"

private fun SQLiteStatement.bindProgram(entity: ProgramEntity) {
    bindText(1, entity.id)
    bindText(2, entity.name)
    bindText(3, entity.description)
    bindText(4, entity.goal)
    bindText(5, entity.difficulty)
    bindLong(6, entity.durationWeeks.toLong())
    bindText(7, entity.workoutDayName)
    bindText(8, entity.status)
    bindLong(9, entity.version.toLong())
    bindLong(10, entity.updatedAt)
    bindText(11, entity.startDate)
    bindNullableText(12, entity.endDate)
}

/**
 * Twelve placeholders, one for each name in ProgramColumns, all filled by bindProgram.
 */
internal class ProgramInsertAdapter : EntityInsertAdapter<ProgramEntity>() {
    protected override fun createQuery(): String = "INSERT INTO `program_drafts` ($ProgramColumns) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ProgramEntity) = statement.bindProgram(entity)
}

internal class ProgramUpdateAdapter : EntityDeleteOrUpdateAdapter<ProgramEntity>() {
    protected override fun createQuery(): String =
        "UPDATE `program_drafts` SET `id` = ?,`name` = ?,`description` = ?,`goal` = ?,`difficulty` = ?,`duration_weeks` = ?,`workout_day_name` = ?,`status` = ?,`version` = ?,`updated_at` = ?,`start_date` = ?,`end_date` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ProgramEntity) {
        statement.bindProgram(entity)
        // Position 13 is the WHERE id. SET also writes id at position 1 with the same value, so
        // the row keeps its key. For id p1 this becomes SET id = 'p1', … WHERE id = 'p1'.
        statement.bindText(13, entity.id)
    }
}

private fun SQLiteStatement.bindPhase(entity: PhaseEntity) {
    bindText(1, entity.id)
    bindText(2, entity.programId)
    bindText(3, entity.name)
    bindLong(4, entity.position.toLong())
}

internal class PhaseInsertAdapter : EntityInsertAdapter<PhaseEntity>() {
    protected override fun createQuery(): String = "INSERT INTO `program_phases` (`id`,`program_id`,`name`,`position`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: PhaseEntity) = statement.bindPhase(entity)
}

internal class PhaseUpdateAdapter : EntityDeleteOrUpdateAdapter<PhaseEntity>() {
    protected override fun createQuery(): String = "UPDATE `program_phases` SET `id` = ?,`program_id` = ?,`name` = ?,`position` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: PhaseEntity) {
        statement.bindPhase(entity)
        // Position 5 is the WHERE id, after the four SET values from bindPhase.
        statement.bindText(5, entity.id)
    }
}

private fun SQLiteStatement.bindWeek(entity: WeekEntity) {
    bindText(1, entity.id)
    bindText(2, entity.phaseId)
    bindText(3, entity.name)
    bindLong(4, entity.position.toLong())
}

internal class WeekInsertAdapter : EntityInsertAdapter<WeekEntity>() {
    protected override fun createQuery(): String = "INSERT INTO `program_weeks` (`id`,`phase_id`,`name`,`position`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: WeekEntity) = statement.bindWeek(entity)
}

internal class WeekUpdateAdapter : EntityDeleteOrUpdateAdapter<WeekEntity>() {
    protected override fun createQuery(): String = "UPDATE `program_weeks` SET `id` = ?,`phase_id` = ?,`name` = ?,`position` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: WeekEntity) {
        statement.bindWeek(entity)
        // Position 5 is the WHERE id, after bindWeek's four SET values.
        statement.bindText(5, entity.id)
    }
}

private fun SQLiteStatement.bindDay(entity: DayEntity) {
    bindText(1, entity.id)
    bindText(2, entity.weekId)
    bindText(3, entity.name)
    bindLong(4, entity.position.toLong())
    // weekday is an Int widened to Long, like position.
    bindLong(5, entity.weekday.toLong())
}

internal class DayInsertAdapter : EntityInsertAdapter<DayEntity>() {
    protected override fun createQuery(): String = "INSERT INTO `program_days` (`id`,`week_id`,`name`,`position`,`weekday`) VALUES (?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DayEntity) = statement.bindDay(entity)
}

internal class DayUpdateAdapter : EntityDeleteOrUpdateAdapter<DayEntity>() {
    protected override fun createQuery(): String = "UPDATE `program_days` SET `id` = ?,`week_id` = ?,`name` = ?,`position` = ?,`weekday` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DayEntity) {
        statement.bindDay(entity)
        // Days bind five SET values, so the WHERE id sits at position 6.
        statement.bindText(6, entity.id)
    }
}

private fun SQLiteStatement.bindSection(entity: SectionEntity) {
    bindText(1, entity.id)
    bindText(2, entity.dayId)
    bindText(3, entity.type)
    bindLong(4, entity.position.toLong())
}

internal class SectionInsertAdapter : EntityInsertAdapter<SectionEntity>() {
    protected override fun createQuery(): String = "INSERT INTO `program_sections` (`id`,`day_id`,`type`,`position`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SectionEntity) = statement.bindSection(entity)
}

internal class SectionUpdateAdapter : EntityDeleteOrUpdateAdapter<SectionEntity>() {
    protected override fun createQuery(): String = "UPDATE `program_sections` SET `id` = ?,`day_id` = ?,`type` = ?,`position` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: SectionEntity) {
        statement.bindSection(entity)
        // Position 5 is the WHERE id, after bindSection's four values.
        statement.bindText(5, entity.id)
    }
}
