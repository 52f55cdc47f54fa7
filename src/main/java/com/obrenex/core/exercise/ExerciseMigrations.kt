/*
 * Room migration from schema version 1 to 2 that adds five columns to exercise_catalog and an
 * index on creator_account_id.
 */
package com.obrenex.core.exercise

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object ExerciseMigrations {
    val Migration1To2: Migration = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // SQLite requires a DEFAULT when adding a NOT NULL column, so every existing row gets
            // 0 here.
            db.execSQL("ALTER TABLE exercise_catalog ADD COLUMN is_custom INTEGER NOT NULL DEFAULT 0")
            // This is the only added column that is nullable, so existing rows get NULL.
            db.execSQL("ALTER TABLE exercise_catalog ADD COLUMN creator_account_id TEXT")
            db.execSQL("ALTER TABLE exercise_catalog ADD COLUMN tags TEXT NOT NULL DEFAULT ''")
            db.execSQL("ALTER TABLE exercise_catalog ADD COLUMN visibility TEXT NOT NULL DEFAULT 'AllModels'")
            db.execSQL("ALTER TABLE exercise_catalog ADD COLUMN visible_model_ids TEXT NOT NULL DEFAULT ''")
            // IF NOT EXISTS keeps the migration from failing when the index is already present.
            db.execSQL(
                "CREATE INDEX IF NOT EXISTS index_exercise_catalog_creator_account_id " +
                    "ON exercise_catalog(creator_account_id)",
            )
        }
    }
}
