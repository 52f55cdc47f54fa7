/*
 * Binds an account id and an exercise id into exercise_favorites; if the pair clashes with a
 * unique or primary key, OR IGNORE skips it without an error.
 */
package com.obrenex.core.exercise

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class ExerciseFavoriteInsertAdapter : EntityInsertAdapter<ExerciseFavoriteEntity>() {
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `exercise_favorites` (`account_id`,`exercise_id`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ExerciseFavoriteEntity) {
        statement.bindText(1, entity.accountId)
        statement.bindText(2, entity.exerciseId)
    }
}
