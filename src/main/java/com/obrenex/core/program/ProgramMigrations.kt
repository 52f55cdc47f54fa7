/*
 * Upgrades the program database from schema version 1 to 2 by adding date columns to drafts,
 * creating a phase, week, day and section hierarchy whose tables each point at their parent with
 * cascading deletes and an indexed parent id, and adding section, flag and grouping columns to
 * exercises. The statements run in order: each new table exists before rows are copied into it,
 * and each backfill reads rows written by the step before it.
 */
package com.obrenex.core.program

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object ProgramMigrations {
    val Migration1To2 = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // The empty-string default lets existing drafts meet NOT NULL, while end_date stays
            // nullable.
            db.execSQL("ALTER TABLE program_drafts ADD COLUMN start_date TEXT NOT NULL DEFAULT ''")
            db.execSQL("ALTER TABLE program_drafts ADD COLUMN end_date TEXT")
            db.execSQL("CREATE TABLE IF NOT EXISTS program_phases (id TEXT NOT NULL, program_id TEXT NOT NULL, name TEXT NOT NULL, position INTEGER NOT NULL, PRIMARY KEY(id), FOREIGN KEY(program_id) REFERENCES program_drafts(id) ON DELETE CASCADE)")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_program_phases_program_id ON program_phases(program_id)")
            db.execSQL("CREATE TABLE IF NOT EXISTS program_weeks (id TEXT NOT NULL, phase_id TEXT NOT NULL, name TEXT NOT NULL, position INTEGER NOT NULL, PRIMARY KEY(id), FOREIGN KEY(phase_id) REFERENCES program_phases(id) ON DELETE CASCADE)")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_program_weeks_phase_id ON program_weeks(phase_id)")
            db.execSQL("CREATE TABLE IF NOT EXISTS program_days (id TEXT NOT NULL, week_id TEXT NOT NULL, name TEXT NOT NULL, position INTEGER NOT NULL, weekday INTEGER NOT NULL, PRIMARY KEY(id), FOREIGN KEY(week_id) REFERENCES program_weeks(id) ON DELETE CASCADE)")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_program_days_week_id ON program_days(week_id)")
            db.execSQL("CREATE TABLE IF NOT EXISTS program_sections (id TEXT NOT NULL, day_id TEXT NOT NULL, type TEXT NOT NULL, position INTEGER NOT NULL, PRIMARY KEY(id), FOREIGN KEY(day_id) REFERENCES program_days(id) ON DELETE CASCADE)")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_program_sections_day_id ON program_sections(day_id)")
            // Starts as an empty string in every existing row until the final UPDATE fills it.
            db.execSQL("ALTER TABLE program_exercises ADD COLUMN section_id TEXT NOT NULL DEFAULT ''")
            // 1 stands for true, so every existing exercise becomes mandatory and substitutable.
            db.execSQL("ALTER TABLE program_exercises ADD COLUMN mandatory INTEGER NOT NULL DEFAULT 1")
            db.execSQL("ALTER TABLE program_exercises ADD COLUMN allow_substitution INTEGER NOT NULL DEFAULT 1")
            db.execSQL("ALTER TABLE program_exercises ADD COLUMN group_id TEXT")
            db.execSQL("ALTER TABLE program_exercises ADD COLUMN group_type TEXT")
            // Give every existing program a default phase, week and day, then attach its exercises to per-day sections
            db.execSQL("INSERT INTO program_phases(id,program_id,name,position) SELECT id || ':phase:0',id,'Phase 1',0 FROM program_drafts")
            db.execSQL("INSERT INTO program_weeks(id,phase_id,name,position) SELECT id || ':week:0',id,'Week 1',0 FROM program_phases")
            // Each seeded day gets weekday 1.
            db.execSQL("INSERT INTO program_days(id,week_id,name,position,weekday) SELECT id || ':day:0',id,'Workout 1',0,1 FROM program_weeks")
            // Creates one section per distinct old section value of the program's exercises, typed
            // by that value, with id as the day id plus ":" plus the value.
            db.execSQL("INSERT INTO program_sections(id,day_id,type,position) SELECT d.id || ':' || s.section,d.id,s.section,0 FROM program_days d JOIN program_weeks w ON w.id=d.week_id JOIN program_phases p ON p.id=w.phase_id JOIN (SELECT DISTINCT program_id,section FROM program_exercises) s ON s.program_id=p.program_id")
            // Drafts with no exercises get no section from the previous step, so they fall back to
            // one Strength section.
            db.execSQL("INSERT INTO program_sections(id,day_id,type,position) SELECT d.id || ':Strength',d.id,'Strength',0 FROM program_days d WHERE NOT EXISTS (SELECT 1 FROM program_sections s WHERE s.day_id=d.id)")
            // Matching on program and section type is enough, because each program has just one
            // day at this point; the old section column stays in place.
            db.execSQL("UPDATE program_exercises SET section_id=(SELECT s.id FROM program_sections s JOIN program_days d ON d.id=s.day_id JOIN program_weeks w ON w.id=d.week_id JOIN program_phases p ON p.id=w.phase_id WHERE p.program_id=program_exercises.program_id AND s.type=program_exercises.section LIMIT 1)")
        }
    }
}
