/*
 * Turns an ExerciseEntity into one row of the exercise_catalog table for Room, and skips the row
 * when it would clash with a unique or primary-key constraint that a stored row already holds.
 * Room compiles the SQL from createQuery, then calls bind for each entity to fill the 32
 * positional placeholders before running the statement. The two methods are tied together only by
 * order: placeholder N in bind must match the Nth column named in the query. Adding, removing or
 * reordering a column therefore means changing both.
 */
package com.obrenex.core.exercise

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class ExerciseCatalogIgnoreInsertAdapter : EntityInsertAdapter<ExerciseEntity>() {
    /**
     * With OR IGNORE, a conflicting insert is dropped without an error and the stored row keeps
     * its old values, so this adapter cannot refresh an existing catalog entry.
     */
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `exercise_catalog` (`id`,`name`,`aliases`,`modes`,`primary_muscle`,`secondary_muscles`,`equipment`,`movement_pattern`,`difficulty`,`description`,`setup`,`execution`,`breathing`,`common_mistakes`,`safety`,`default_sets`,`default_target`,`default_rest_seconds`,`default_tempo`,`default_hold_seconds`,`side_specific`,`media_status`,`thumbnail_uri`,`demo_uri`,`search_text`,`active`,`updated_at`,`is_custom`,`creator_account_id`,`tags`,`visibility`,`visible_model_ids`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ExerciseEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.aliases)
        statement.bindText(4, entity.modes)
        statement.bindText(5, entity.primaryMuscle)
        statement.bindText(6, entity.secondaryMuscles)
        statement.bindText(7, entity.equipment)
        statement.bindText(8, entity.movementPattern)
        statement.bindText(9, entity.difficulty)
        statement.bindText(10, entity.description)
        statement.bindText(11, entity.setup)
        statement.bindText(12, entity.execution)
        statement.bindText(13, entity.breathing)
        statement.bindText(14, entity.commonMistakes)
        statement.bindText(15, entity.safety)
        // The Int counts are widened to Long because the statement binds integers only through
        // bindLong.
        statement.bindLong(16, entity.defaultSets.toLong())
        statement.bindText(17, entity.defaultTarget)
        statement.bindLong(18, entity.defaultRestSeconds.toLong())
        // Each nullable field is read into a local once and bound as SQL NULL when absent, rather
        // than as a default such as an empty string or zero.
        val _tmpDefaultTempo: String? = entity.defaultTempo
        if (_tmpDefaultTempo == null) {
            statement.bindNull(19)
        } else {
            statement.bindText(19, _tmpDefaultTempo)
        }
        val _tmpDefaultHoldSeconds: Int? = entity.defaultHoldSeconds
        if (_tmpDefaultHoldSeconds == null) {
            statement.bindNull(20)
        } else {
            statement.bindLong(20, _tmpDefaultHoldSeconds.toLong())
        }
        // Booleans are stored as integers, 1 for true and 0 for false.
        statement.bindLong(21, if (entity.sideSpecific) 1L else 0L)
        statement.bindText(22, entity.mediaStatus)
        val _tmpThumbnailUri: String? = entity.thumbnailUri
        if (_tmpThumbnailUri == null) {
            statement.bindNull(23)
        } else {
            statement.bindText(23, _tmpThumbnailUri)
        }
        val _tmpDemoUri: String? = entity.demoUri
        if (_tmpDemoUri == null) {
            statement.bindNull(24)
        } else {
            statement.bindText(24, _tmpDemoUri)
        }
        statement.bindText(25, entity.searchText)
        statement.bindLong(26, if (entity.active) 1L else 0L)
        statement.bindLong(27, entity.updatedAt)
        statement.bindLong(28, if (entity.isCustom) 1L else 0L)
        val _tmpCreatorAccountId: String? = entity.creatorAccountId
        if (_tmpCreatorAccountId == null) {
            statement.bindNull(29)
        } else {
            statement.bindText(29, _tmpCreatorAccountId)
        }
        statement.bindText(30, entity.tags)
        statement.bindText(31, entity.visibility)
        statement.bindText(32, entity.visibleModelIds)
    }
}
