package com.obrenex.core.program

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ProgramDatabase_Impl : ProgramDatabase() {
  private val _programDao: Lazy<ProgramDao> = lazy {
    ProgramDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2,
        "1e1ae76109b54a3c33c218058e925b3e", "c66a487802cd6529b58ced17a4533210") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `program_drafts` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `goal` TEXT NOT NULL, `difficulty` TEXT NOT NULL, `duration_weeks` INTEGER NOT NULL, `workout_day_name` TEXT NOT NULL, `status` TEXT NOT NULL, `version` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `start_date` TEXT NOT NULL DEFAULT '', `end_date` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `program_exercises` (`id` TEXT NOT NULL, `program_id` TEXT NOT NULL, `catalog_exercise_id` TEXT NOT NULL, `name` TEXT NOT NULL, `primary_muscle` TEXT NOT NULL, `secondary_muscles` TEXT NOT NULL, `equipment` TEXT NOT NULL, `mode` TEXT NOT NULL, `section` TEXT NOT NULL, `position` INTEGER NOT NULL, `sets` INTEGER NOT NULL, `target` TEXT NOT NULL, `weight_kg` REAL, `rest_seconds` INTEGER NOT NULL, `tempo` TEXT, `rpe` INTEGER, `rir` INTEGER, `notes` TEXT, `section_id` TEXT NOT NULL DEFAULT '', `mandatory` INTEGER NOT NULL DEFAULT 1, `allow_substitution` INTEGER NOT NULL DEFAULT 1, `group_id` TEXT, `group_type` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`program_id`) REFERENCES `program_drafts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_program_exercises_program_id` ON `program_exercises` (`program_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `coach_models` (`membership_id` TEXT NOT NULL, `display_name` TEXT NOT NULL, `email` TEXT NOT NULL, `profile_image_uri` TEXT, PRIMARY KEY(`membership_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `program_phases` (`id` TEXT NOT NULL, `program_id` TEXT NOT NULL, `name` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`program_id`) REFERENCES `program_drafts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_program_phases_program_id` ON `program_phases` (`program_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `program_weeks` (`id` TEXT NOT NULL, `phase_id` TEXT NOT NULL, `name` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`phase_id`) REFERENCES `program_phases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_program_weeks_phase_id` ON `program_weeks` (`phase_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `program_days` (`id` TEXT NOT NULL, `week_id` TEXT NOT NULL, `name` TEXT NOT NULL, `position` INTEGER NOT NULL, `weekday` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`week_id`) REFERENCES `program_weeks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_program_days_week_id` ON `program_days` (`week_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `program_sections` (`id` TEXT NOT NULL, `day_id` TEXT NOT NULL, `type` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`day_id`) REFERENCES `program_days`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_program_sections_day_id` ON `program_sections` (`day_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1e1ae76109b54a3c33c218058e925b3e')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `program_drafts`")
        connection.execSQL("DROP TABLE IF EXISTS `program_exercises`")
        connection.execSQL("DROP TABLE IF EXISTS `coach_models`")
        connection.execSQL("DROP TABLE IF EXISTS `program_phases`")
        connection.execSQL("DROP TABLE IF EXISTS `program_weeks`")
        connection.execSQL("DROP TABLE IF EXISTS `program_days`")
        connection.execSQL("DROP TABLE IF EXISTS `program_sections`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsProgramDrafts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProgramDrafts.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDrafts.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDrafts.put("description", TableInfo.Column("description", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDrafts.put("goal", TableInfo.Column("goal", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDrafts.put("difficulty", TableInfo.Column("difficulty", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDrafts.put("duration_weeks", TableInfo.Column("duration_weeks", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDrafts.put("workout_day_name", TableInfo.Column("workout_day_name",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDrafts.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDrafts.put("version", TableInfo.Column("version", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDrafts.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDrafts.put("start_date", TableInfo.Column("start_date", "TEXT", true, 0,
            "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDrafts.put("end_date", TableInfo.Column("end_date", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProgramDrafts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesProgramDrafts: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoProgramDrafts: TableInfo = TableInfo("program_drafts", _columnsProgramDrafts,
            _foreignKeysProgramDrafts, _indicesProgramDrafts)
        val _existingProgramDrafts: TableInfo = read(connection, "program_drafts")
        if (!_infoProgramDrafts.equals(_existingProgramDrafts)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |program_drafts(com.obrenex.core.program.ProgramEntity).
              | Expected:
              |""".trimMargin() + _infoProgramDrafts + """
              |
              | Found:
              |""".trimMargin() + _existingProgramDrafts)
        }
        val _columnsProgramExercises: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProgramExercises.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramExercises.put("program_id", TableInfo.Column("program_id", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramExercises.put("catalog_exercise_id", TableInfo.Column("catalog_exercise_id",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramExercises.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramExercises.put("primary_muscle", TableInfo.Column("primary_muscle", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramExercises.put("secondary_muscles", TableInfo.Column("secondary_muscles",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramExercises.put("equipment", TableInfo.Column("equipment", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramExercises.put("mode", TableInfo.Column("mode", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramExercises.put("section", TableInfo.Column("section", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramExercises.put("position", TableInfo.Column("position", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramExercises.put("sets", TableInfo.Column("sets", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramExercises.put("target", TableInfo.Column("target", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramExercises.put("weight_kg", TableInfo.Column("weight_kg", "REAL", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramExercises.put("rest_seconds", TableInfo.Column("rest_seconds", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramExercises.put("tempo", TableInfo.Column("tempo", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramExercises.put("rpe", TableInfo.Column("rpe", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramExercises.put("rir", TableInfo.Column("rir", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramExercises.put("notes", TableInfo.Column("notes", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramExercises.put("section_id", TableInfo.Column("section_id", "TEXT", true, 0,
            "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramExercises.put("mandatory", TableInfo.Column("mandatory", "INTEGER", true, 0,
            "1", TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramExercises.put("allow_substitution", TableInfo.Column("allow_substitution",
            "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramExercises.put("group_id", TableInfo.Column("group_id", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramExercises.put("group_type", TableInfo.Column("group_type", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProgramExercises: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysProgramExercises.add(TableInfo.ForeignKey("program_drafts", "CASCADE",
            "NO ACTION", listOf("program_id"), listOf("id")))
        val _indicesProgramExercises: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesProgramExercises.add(TableInfo.Index("index_program_exercises_program_id", false,
            listOf("program_id"), listOf("ASC")))
        val _infoProgramExercises: TableInfo = TableInfo("program_exercises",
            _columnsProgramExercises, _foreignKeysProgramExercises, _indicesProgramExercises)
        val _existingProgramExercises: TableInfo = read(connection, "program_exercises")
        if (!_infoProgramExercises.equals(_existingProgramExercises)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |program_exercises(com.obrenex.core.program.ProgramExerciseEntity).
              | Expected:
              |""".trimMargin() + _infoProgramExercises + """
              |
              | Found:
              |""".trimMargin() + _existingProgramExercises)
        }
        val _columnsCoachModels: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCoachModels.put("membership_id", TableInfo.Column("membership_id", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachModels.put("display_name", TableInfo.Column("display_name", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachModels.put("email", TableInfo.Column("email", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachModels.put("profile_image_uri", TableInfo.Column("profile_image_uri", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCoachModels: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCoachModels: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCoachModels: TableInfo = TableInfo("coach_models", _columnsCoachModels,
            _foreignKeysCoachModels, _indicesCoachModels)
        val _existingCoachModels: TableInfo = read(connection, "coach_models")
        if (!_infoCoachModels.equals(_existingCoachModels)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |coach_models(com.obrenex.core.program.CoachModelEntity).
              | Expected:
              |""".trimMargin() + _infoCoachModels + """
              |
              | Found:
              |""".trimMargin() + _existingCoachModels)
        }
        val _columnsProgramPhases: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProgramPhases.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramPhases.put("program_id", TableInfo.Column("program_id", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramPhases.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramPhases.put("position", TableInfo.Column("position", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProgramPhases: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysProgramPhases.add(TableInfo.ForeignKey("program_drafts", "CASCADE", "NO ACTION",
            listOf("program_id"), listOf("id")))
        val _indicesProgramPhases: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesProgramPhases.add(TableInfo.Index("index_program_phases_program_id", false,
            listOf("program_id"), listOf("ASC")))
        val _infoProgramPhases: TableInfo = TableInfo("program_phases", _columnsProgramPhases,
            _foreignKeysProgramPhases, _indicesProgramPhases)
        val _existingProgramPhases: TableInfo = read(connection, "program_phases")
        if (!_infoProgramPhases.equals(_existingProgramPhases)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |program_phases(com.obrenex.core.program.PhaseEntity).
              | Expected:
              |""".trimMargin() + _infoProgramPhases + """
              |
              | Found:
              |""".trimMargin() + _existingProgramPhases)
        }
        val _columnsProgramWeeks: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProgramWeeks.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramWeeks.put("phase_id", TableInfo.Column("phase_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramWeeks.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramWeeks.put("position", TableInfo.Column("position", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProgramWeeks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysProgramWeeks.add(TableInfo.ForeignKey("program_phases", "CASCADE", "NO ACTION",
            listOf("phase_id"), listOf("id")))
        val _indicesProgramWeeks: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesProgramWeeks.add(TableInfo.Index("index_program_weeks_phase_id", false,
            listOf("phase_id"), listOf("ASC")))
        val _infoProgramWeeks: TableInfo = TableInfo("program_weeks", _columnsProgramWeeks,
            _foreignKeysProgramWeeks, _indicesProgramWeeks)
        val _existingProgramWeeks: TableInfo = read(connection, "program_weeks")
        if (!_infoProgramWeeks.equals(_existingProgramWeeks)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |program_weeks(com.obrenex.core.program.WeekEntity).
              | Expected:
              |""".trimMargin() + _infoProgramWeeks + """
              |
              | Found:
              |""".trimMargin() + _existingProgramWeeks)
        }
        val _columnsProgramDays: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProgramDays.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDays.put("week_id", TableInfo.Column("week_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDays.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDays.put("position", TableInfo.Column("position", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDays.put("weekday", TableInfo.Column("weekday", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProgramDays: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysProgramDays.add(TableInfo.ForeignKey("program_weeks", "CASCADE", "NO ACTION",
            listOf("week_id"), listOf("id")))
        val _indicesProgramDays: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesProgramDays.add(TableInfo.Index("index_program_days_week_id", false,
            listOf("week_id"), listOf("ASC")))
        val _infoProgramDays: TableInfo = TableInfo("program_days", _columnsProgramDays,
            _foreignKeysProgramDays, _indicesProgramDays)
        val _existingProgramDays: TableInfo = read(connection, "program_days")
        if (!_infoProgramDays.equals(_existingProgramDays)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |program_days(com.obrenex.core.program.DayEntity).
              | Expected:
              |""".trimMargin() + _infoProgramDays + """
              |
              | Found:
              |""".trimMargin() + _existingProgramDays)
        }
        val _columnsProgramSections: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProgramSections.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramSections.put("day_id", TableInfo.Column("day_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramSections.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramSections.put("position", TableInfo.Column("position", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProgramSections: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysProgramSections.add(TableInfo.ForeignKey("program_days", "CASCADE", "NO ACTION",
            listOf("day_id"), listOf("id")))
        val _indicesProgramSections: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesProgramSections.add(TableInfo.Index("index_program_sections_day_id", false,
            listOf("day_id"), listOf("ASC")))
        val _infoProgramSections: TableInfo = TableInfo("program_sections",
            _columnsProgramSections, _foreignKeysProgramSections, _indicesProgramSections)
        val _existingProgramSections: TableInfo = read(connection, "program_sections")
        if (!_infoProgramSections.equals(_existingProgramSections)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |program_sections(com.obrenex.core.program.SectionEntity).
              | Expected:
              |""".trimMargin() + _infoProgramSections + """
              |
              | Found:
              |""".trimMargin() + _existingProgramSections)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "program_drafts",
        "program_exercises", "coach_models", "program_phases", "program_weeks", "program_days",
        "program_sections")
  }

  public override fun clearAllTables() {
    super.performClear(true, "program_drafts", "program_exercises", "coach_models",
        "program_phases", "program_weeks", "program_days", "program_sections")
  }

  protected override
      fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
    _typeConvertersMap.put(ProgramDao::class, ProgramDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun programDao(): ProgramDao = _programDao.value
}
