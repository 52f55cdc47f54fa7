/*
 * Records that an account viewed an exercise at viewedAt. With OR REPLACE, a row that clashes on a
 * unique or primary key is deleted and rewritten, so the stored viewed_at becomes the value bound
 * last.
 */
package com.obrenex.core.exercise

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class ExerciseRecentInsertAdapter : EntityInsertAdapter<ExerciseRecentEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `exercise_recents` (`account_id`,`exercise_id`,`viewed_at`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ExerciseRecentEntity) {
        statement.bindText(1, entity.accountId)
        statement.bindText(2, entity.exerciseId)
        statement.bindLong(3, entity.viewedAt)
    }
}
