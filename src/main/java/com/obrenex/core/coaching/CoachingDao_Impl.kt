/*
 * Stores and reads coaching data on Room over SQLite: coached models, their workout reviews, the
 * sets inside each review, and private notes per model. Writes go through four insert adapters
 * built once in init, or through two UPDATE statements, each run by performSuspending inside a
 * write transaction. Reads return Flows from createFlow, which re-run their query whenever a
 * listed table changes. The profile and workout reads build nested results in two passes over one
 * statement. They first gather parent keys, then fill child lists through fetchModelWorkoutReviews
 * and fetchReviewedSets, and only then build the parent objects around those lists.
 */
package com.obrenex.core.coaching

import androidx.collection.ArrayMap
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements CoachingDao by mapping each entity to SQL columns by position. The column order in
 * every INSERT text must match the bind indexes in its adapter. The argument order in every entity
 * constructor call must match that entity's parameter list.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
internal class CoachingDao_Impl(
  __db: RoomDatabase,
) : CoachingDao {
  /**
   * The database that every query and transaction in this class runs against. It is set once in
   * init and shared by all methods.
   */
  private val __db: RoomDatabase

  /**
   * Inserts coached_models rows with OR IGNORE. A row that clashes with a stored one under a
   * uniqueness constraint is dropped. Re-inserting a model therefore leaves the stored row,
   * including values set later by updateAssignedProgram or scheduleCheckIn, as it was.
   */
  private val __insertAdapterOfCoachedModelEntity: EntityInsertAdapter<CoachedModelEntity>

  /**
   * Inserts model_workout_reviews rows with OR IGNORE. A review that clashes with a stored one is
   * skipped without an error, and the stored copy stays unchanged.
   */
  private val __insertAdapterOfWorkoutReviewEntity: EntityInsertAdapter<WorkoutReviewEntity>

  /**
   * Inserts reviewed_sets rows with OR IGNORE. Which columns count as a clash is set by the table
   * schema, not by this adapter.
   */
  private val __insertAdapterOfReviewedSetEntity: EntityInsertAdapter<ReviewedSetEntity>

  /**
   * Writes private_coach_notes with OR REPLACE, the only adapter here where a later write wins. A
   * clashing note replaces the stored one, so putNote both creates and overwrites notes.
   */
  private val __insertAdapterOfPrivateCoachNoteEntity: EntityInsertAdapter<PrivateCoachNoteEntity>
  init {
    // Assigned here because the constructor parameter has the same name as the field.
    this.__db = __db
    this.__insertAdapterOfCoachedModelEntity = object : EntityInsertAdapter<CoachedModelEntity>() {
      // The SQL text holds 29 placeholders, one per listed column, and bind fills them by
      // position. Adding a column means adding it to this list, adding a placeholder and adding a
      // bind call with the next index.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `coached_models` (`membership_id`,`user_id`,`display_name`,`email`,`profile_image_uri`,`status`,`primary_goal`,`experience`,`adherence_percent`,`completed_workouts`,`missed_workouts`,`current_streak`,`last_active_at`,`alert`,`assigned_program`,`next_check_in`,`readiness`,`preferred_name`,`age`,`height_cm`,`current_weight_kg`,`environment`,`preferred_days`,`preferred_duration_minutes`,`equipment`,`injuries_or_limitations`,`restricted_movements`,`target_muscles`,`onboarding_reviewed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds each field to its 1-based placeholder. Non-null Strings go straight to bindText.
      // Each nullable field is first copied to a local so Kotlin can smart-cast it, then bound
      // with either bindNull or the typed bind.
      protected override fun bind(statement: SQLiteStatement, entity: CoachedModelEntity) {
        statement.bindText(1, entity.membershipId)
        statement.bindText(2, entity.userId)
        statement.bindText(3, entity.displayName)
        statement.bindText(4, entity.email)
        val _tmpProfileImageUri: String? = entity.profileImageUri
        if (_tmpProfileImageUri == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpProfileImageUri)
        }
        statement.bindText(6, entity.status)
        statement.bindText(7, entity.primaryGoal)
        statement.bindText(8, entity.experience)
        // Int fields are widened to Long because SQLite stores integers as 64-bit values. The
        // readers narrow them back with toInt(), which returns any value written from an Int
        // unchanged.
        statement.bindLong(9, entity.adherencePercent.toLong())
        statement.bindLong(10, entity.completedWorkouts.toLong())
        statement.bindLong(11, entity.missedWorkouts.toLong())
        statement.bindLong(12, entity.currentStreak.toLong())
        // lastActiveAt is a nullable Long, so a stored NULL and a stored 0 remain different values
        // when read back.
        val _tmpLastActiveAt: Long? = entity.lastActiveAt
        if (_tmpLastActiveAt == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpLastActiveAt)
        }
        val _tmpAlert: String? = entity.alert
        if (_tmpAlert == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpAlert)
        }
        val _tmpAssignedProgram: String? = entity.assignedProgram
        if (_tmpAssignedProgram == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpAssignedProgram)
        }
        val _tmpNextCheckIn: String? = entity.nextCheckIn
        if (_tmpNextCheckIn == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpNextCheckIn)
        }
        statement.bindText(17, entity.readiness)
        statement.bindText(18, entity.preferredName)
        val _tmpAge: Int? = entity.age
        if (_tmpAge == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmpAge.toLong())
        }
        // Doubles are written with bindDouble and read with getDouble, so a height such as 172.5
        // round-trips as a REAL and is not cut to an integer.
        val _tmpHeightCm: Double? = entity.heightCm
        if (_tmpHeightCm == null) {
          statement.bindNull(20)
        } else {
          statement.bindDouble(20, _tmpHeightCm)
        }
        val _tmpCurrentWeightKg: Double? = entity.currentWeightKg
        if (_tmpCurrentWeightKg == null) {
          statement.bindNull(21)
        } else {
          statement.bindDouble(21, _tmpCurrentWeightKg)
        }
        statement.bindText(22, entity.environment)
        statement.bindText(23, entity.preferredDays)
        val _tmpPreferredDurationMinutes: Int? = entity.preferredDurationMinutes
        if (_tmpPreferredDurationMinutes == null) {
          statement.bindNull(24)
        } else {
          statement.bindLong(24, _tmpPreferredDurationMinutes.toLong())
        }
        statement.bindText(25, entity.equipment)
        val _tmpInjuriesOrLimitations: String? = entity.injuriesOrLimitations
        if (_tmpInjuriesOrLimitations == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpInjuriesOrLimitations)
        }
        val _tmpRestrictedMovements: String? = entity.restrictedMovements
        if (_tmpRestrictedMovements == null) {
          statement.bindNull(27)
        } else {
          statement.bindText(27, _tmpRestrictedMovements)
        }
        statement.bindText(28, entity.targetMuscles)
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers turn any
        // nonzero value back into true.
        val _tmp: Int = if (entity.onboardingReviewed) 1 else 0
        statement.bindLong(29, _tmp.toLong())
      }
    }
    this.__insertAdapterOfWorkoutReviewEntity = object : EntityInsertAdapter<WorkoutReviewEntity>() {
      // 14 placeholders in the same order as the column list, filled 1 to 14 by bind below.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `model_workout_reviews` (`id`,`model_membership_id`,`date`,`workout_name`,`status`,`duration_minutes`,`completion_percent`,`completed_sets`,`prescribed_sets`,`total_volume_kg`,`difficulty_rating`,`energy_after`,`student_note`,`pain_report`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: WorkoutReviewEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.modelMembershipId)
        statement.bindText(3, entity.date)
        statement.bindText(4, entity.workoutName)
        statement.bindText(5, entity.status)
        val _tmpDurationMinutes: Int? = entity.durationMinutes
        if (_tmpDurationMinutes == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpDurationMinutes.toLong())
        }
        // completionPercent, completedSets and prescribedSets are non-null Ints and always bind a
        // number. durationMinutes, difficultyRating and energyAfter above and below may bind NULL
        // instead.
        statement.bindLong(7, entity.completionPercent.toLong())
        statement.bindLong(8, entity.completedSets.toLong())
        statement.bindLong(9, entity.prescribedSets.toLong())
        // totalVolumeKg is a non-null Double, so it has no NULL branch, unlike a set's nullable
        // weightKg.
        statement.bindDouble(10, entity.totalVolumeKg)
        val _tmpDifficultyRating: Int? = entity.difficultyRating
        if (_tmpDifficultyRating == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpDifficultyRating.toLong())
        }
        val _tmpEnergyAfter: Int? = entity.energyAfter
        if (_tmpEnergyAfter == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpEnergyAfter.toLong())
        }
        val _tmpStudentNote: String? = entity.studentNote
        if (_tmpStudentNote == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpStudentNote)
        }
        val _tmpPainReport: String? = entity.painReport
        if (_tmpPainReport == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpPainReport)
        }
      }
    }
    this.__insertAdapterOfReviewedSetEntity = object : EntityInsertAdapter<ReviewedSetEntity>() {
      // Seven columns. set_index is bound with bindLong, so it is stored as an integer and
      // fetchReviewedSets reads it back with getLong.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `reviewed_sets` (`review_id`,`exercise_name`,`set_index`,`weight_kg`,`reps`,`rpe`,`completed`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ReviewedSetEntity) {
        statement.bindText(1, entity.reviewId)
        statement.bindText(2, entity.exerciseName)
        statement.bindLong(3, entity.setIndex.toLong())
        val _tmpWeightKg: Double? = entity.weightKg
        if (_tmpWeightKg == null) {
          statement.bindNull(4)
        } else {
          statement.bindDouble(4, _tmpWeightKg)
        }
        val _tmpReps: Int? = entity.reps
        if (_tmpReps == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpReps.toLong())
        }
        val _tmpRpe: Int? = entity.rpe
        if (_tmpRpe == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpRpe.toLong())
        }
        // Uses the same 1/0 encoding as onboarding_reviewed, and fetchReviewedSets reads it back
        // as _tmp != 0.
        val _tmp: Int = if (entity.completed) 1 else 0
        statement.bindLong(7, _tmp.toLong())
      }
    }
    this.__insertAdapterOfPrivateCoachNoteEntity = object :
        EntityInsertAdapter<PrivateCoachNoteEntity>() {
      // On a uniqueness clash, OR REPLACE deletes the stored row and inserts this one. Every
      // column, created_at included, then takes the new values.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `private_coach_notes` (`id`,`model_membership_id`,`body`,`created_at`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PrivateCoachNoteEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.modelMembershipId)
        statement.bindText(3, entity.body)
        // createdAt is bound as a Long and is the sort key in observeNotes, where newer values
        // come first.
        statement.bindLong(4, entity.createdAt)
      }
    }
  }

  /**
   * Inserts the whole list in one write transaction; the false and true arguments mean not
   * read-only and in a transaction. A failure part-way rolls back rows already inserted in this
   * call, and an empty list writes nothing.
   */
  public override suspend fun insertModels(rows: List<CoachedModelEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCoachedModelEntity.insert(_connection, rows)
  }

  /**
   * Uses the same transaction as insertModels. Rows that clash with stored reviews are skipped one
   * by one, and the remaining rows are still inserted.
   */
  public override suspend fun insertReviews(rows: List<WorkoutReviewEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWorkoutReviewEntity.insert(_connection, rows)
  }

  /**
   * Each set links to its review only through review_id. fetchReviewedSets later groups sets by
   * that value.
   */
  public override suspend fun insertSets(rows: List<ReviewedSetEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfReviewedSetEntity.insert(_connection, rows)
  }

  /**
   * Writes a single row through the OR REPLACE adapter, inside its own write transaction.
   */
  public override suspend fun putNote(row: PrivateCoachNoteEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPrivateCoachNoteEntity.insert(_connection, row)
  }

  /**
   * Emits the full model list and emits again after any change to coached_models. The CASE puts
   * NeedsReview first, then Active, then every other status, sorting by display_name within each
   * group. For example, (Active, Ann), (Paused, Bob) and (NeedsReview, Cy) come out as Cy, Ann,
   * Bob. A status with any other spelling falls into the last group.
   */
  public override fun observeModels(): Flow<List<CoachedModelEntity>> {
    val _sql: String = "SELECT * FROM coached_models ORDER BY CASE status WHEN 'NeedsReview' THEN 0 WHEN 'Active' THEN 1 ELSE 2 END, display_name"
    // false means no transaction, since a single SELECT does not need one. The table array decides
    // when the query re-runs, so a query that reads another table must list it here.
    return createFlow(__db, false, arrayOf("coached_models")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is closed in finally whether mapping succeeds or throws, because a prepared
      // statement holds resources on the connection.
      try {
        // Column positions are looked up by name because SELECT * returns columns in table order.
        // getColumnIndexOrThrow fails before any row is read if a needed column is missing.
        val _columnIndexOfMembershipId: Int = getColumnIndexOrThrow(_stmt, "membership_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfProfileImageUri: Int = getColumnIndexOrThrow(_stmt, "profile_image_uri")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfPrimaryGoal: Int = getColumnIndexOrThrow(_stmt, "primary_goal")
        val _columnIndexOfExperience: Int = getColumnIndexOrThrow(_stmt, "experience")
        val _columnIndexOfAdherencePercent: Int = getColumnIndexOrThrow(_stmt, "adherence_percent")
        val _columnIndexOfCompletedWorkouts: Int = getColumnIndexOrThrow(_stmt, "completed_workouts")
        val _columnIndexOfMissedWorkouts: Int = getColumnIndexOrThrow(_stmt, "missed_workouts")
        val _columnIndexOfCurrentStreak: Int = getColumnIndexOrThrow(_stmt, "current_streak")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "last_active_at")
        val _columnIndexOfAlert: Int = getColumnIndexOrThrow(_stmt, "alert")
        val _columnIndexOfAssignedProgram: Int = getColumnIndexOrThrow(_stmt, "assigned_program")
        val _columnIndexOfNextCheckIn: Int = getColumnIndexOrThrow(_stmt, "next_check_in")
        val _columnIndexOfReadiness: Int = getColumnIndexOrThrow(_stmt, "readiness")
        val _columnIndexOfPreferredName: Int = getColumnIndexOrThrow(_stmt, "preferred_name")
        val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
        val _columnIndexOfHeightCm: Int = getColumnIndexOrThrow(_stmt, "height_cm")
        val _columnIndexOfCurrentWeightKg: Int = getColumnIndexOrThrow(_stmt, "current_weight_kg")
        val _columnIndexOfEnvironment: Int = getColumnIndexOrThrow(_stmt, "environment")
        val _columnIndexOfPreferredDays: Int = getColumnIndexOrThrow(_stmt, "preferred_days")
        val _columnIndexOfPreferredDurationMinutes: Int = getColumnIndexOrThrow(_stmt, "preferred_duration_minutes")
        val _columnIndexOfEquipment: Int = getColumnIndexOrThrow(_stmt, "equipment")
        val _columnIndexOfInjuriesOrLimitations: Int = getColumnIndexOrThrow(_stmt, "injuries_or_limitations")
        val _columnIndexOfRestrictedMovements: Int = getColumnIndexOrThrow(_stmt, "restricted_movements")
        val _columnIndexOfTargetMuscles: Int = getColumnIndexOrThrow(_stmt, "target_muscles")
        val _columnIndexOfOnboardingReviewed: Int = getColumnIndexOrThrow(_stmt, "onboarding_reviewed")
        // An empty table gives an empty list, not null.
        val _result: MutableList<CoachedModelEntity> = mutableListOf()
        // step() returns true while a row is ready and false once the result ends. Each row
        // becomes one entity.
        while (_stmt.step()) {
          val _item: CoachedModelEntity
          val _tmpMembershipId: String
          // Non-null fields are read with getText and no NULL check, which relies on those columns
          // never holding NULL.
          _tmpMembershipId = _stmt.getText(_columnIndexOfMembershipId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpDisplayName: String
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          val _tmpEmail: String
          _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          // Nullable columns are tested with isNull first, so the entity gets null rather than a
          // value read from a NULL cell.
          val _tmpProfileImageUri: String?
          if (_stmt.isNull(_columnIndexOfProfileImageUri)) {
            _tmpProfileImageUri = null
          } else {
            _tmpProfileImageUri = _stmt.getText(_columnIndexOfProfileImageUri)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpPrimaryGoal: String
          _tmpPrimaryGoal = _stmt.getText(_columnIndexOfPrimaryGoal)
          val _tmpExperience: String
          _tmpExperience = _stmt.getText(_columnIndexOfExperience)
          val _tmpAdherencePercent: Int
          // The stored 64-bit integer is narrowed with toInt(). Values written by the adapters
          // fit, but a larger stored number wraps: 4294967297 becomes 1.
          _tmpAdherencePercent = _stmt.getLong(_columnIndexOfAdherencePercent).toInt()
          val _tmpCompletedWorkouts: Int
          _tmpCompletedWorkouts = _stmt.getLong(_columnIndexOfCompletedWorkouts).toInt()
          val _tmpMissedWorkouts: Int
          _tmpMissedWorkouts = _stmt.getLong(_columnIndexOfMissedWorkouts).toInt()
          val _tmpCurrentStreak: Int
          _tmpCurrentStreak = _stmt.getLong(_columnIndexOfCurrentStreak).toInt()
          val _tmpLastActiveAt: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmpLastActiveAt = null
          } else {
            _tmpLastActiveAt = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
          val _tmpAlert: String?
          if (_stmt.isNull(_columnIndexOfAlert)) {
            _tmpAlert = null
          } else {
            _tmpAlert = _stmt.getText(_columnIndexOfAlert)
          }
          val _tmpAssignedProgram: String?
          if (_stmt.isNull(_columnIndexOfAssignedProgram)) {
            _tmpAssignedProgram = null
          } else {
            _tmpAssignedProgram = _stmt.getText(_columnIndexOfAssignedProgram)
          }
          val _tmpNextCheckIn: String?
          if (_stmt.isNull(_columnIndexOfNextCheckIn)) {
            _tmpNextCheckIn = null
          } else {
            _tmpNextCheckIn = _stmt.getText(_columnIndexOfNextCheckIn)
          }
          val _tmpReadiness: String
          _tmpReadiness = _stmt.getText(_columnIndexOfReadiness)
          val _tmpPreferredName: String
          _tmpPreferredName = _stmt.getText(_columnIndexOfPreferredName)
          val _tmpAge: Int?
          if (_stmt.isNull(_columnIndexOfAge)) {
            _tmpAge = null
          } else {
            _tmpAge = _stmt.getLong(_columnIndexOfAge).toInt()
          }
          val _tmpHeightCm: Double?
          if (_stmt.isNull(_columnIndexOfHeightCm)) {
            _tmpHeightCm = null
          } else {
            _tmpHeightCm = _stmt.getDouble(_columnIndexOfHeightCm)
          }
          val _tmpCurrentWeightKg: Double?
          if (_stmt.isNull(_columnIndexOfCurrentWeightKg)) {
            _tmpCurrentWeightKg = null
          } else {
            _tmpCurrentWeightKg = _stmt.getDouble(_columnIndexOfCurrentWeightKg)
          }
          val _tmpEnvironment: String
          _tmpEnvironment = _stmt.getText(_columnIndexOfEnvironment)
          val _tmpPreferredDays: String
          _tmpPreferredDays = _stmt.getText(_columnIndexOfPreferredDays)
          val _tmpPreferredDurationMinutes: Int?
          if (_stmt.isNull(_columnIndexOfPreferredDurationMinutes)) {
            _tmpPreferredDurationMinutes = null
          } else {
            _tmpPreferredDurationMinutes = _stmt.getLong(_columnIndexOfPreferredDurationMinutes).toInt()
          }
          val _tmpEquipment: String
          _tmpEquipment = _stmt.getText(_columnIndexOfEquipment)
          val _tmpInjuriesOrLimitations: String?
          if (_stmt.isNull(_columnIndexOfInjuriesOrLimitations)) {
            _tmpInjuriesOrLimitations = null
          } else {
            _tmpInjuriesOrLimitations = _stmt.getText(_columnIndexOfInjuriesOrLimitations)
          }
          val _tmpRestrictedMovements: String?
          if (_stmt.isNull(_columnIndexOfRestrictedMovements)) {
            _tmpRestrictedMovements = null
          } else {
            _tmpRestrictedMovements = _stmt.getText(_columnIndexOfRestrictedMovements)
          }
          val _tmpTargetMuscles: String
          _tmpTargetMuscles = _stmt.getText(_columnIndexOfTargetMuscles)
          val _tmpOnboardingReviewed: Boolean
          val _tmp: Int
          // Any nonzero stored value reads as true, so 1, 2 and -1 all give onboardingReviewed =
          // true.
          _tmp = _stmt.getLong(_columnIndexOfOnboardingReviewed).toInt()
          _tmpOnboardingReviewed = _tmp != 0
          // Arguments are passed by position, so their order must match the CoachedModelEntity
          // constructor. Swapping two fields of the same type would still compile but would mix up
          // the data.
          _item = CoachedModelEntity(_tmpMembershipId,_tmpUserId,_tmpDisplayName,_tmpEmail,_tmpProfileImageUri,_tmpStatus,_tmpPrimaryGoal,_tmpExperience,_tmpAdherencePercent,_tmpCompletedWorkouts,_tmpMissedWorkouts,_tmpCurrentStreak,_tmpLastActiveAt,_tmpAlert,_tmpAssignedProgram,_tmpNextCheckIn,_tmpReadiness,_tmpPreferredName,_tmpAge,_tmpHeightCm,_tmpCurrentWeightKg,_tmpEnvironment,_tmpPreferredDays,_tmpPreferredDurationMinutes,_tmpEquipment,_tmpInjuriesOrLimitations,_tmpRestrictedMovements,_tmpTargetMuscles,_tmpOnboardingReviewed)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the model with this membershipId together with all its workout reviews and their sets,
   * or null if no such model exists. inTransaction is true, so the three SELECTs read one
   * consistent state. The Flow re-runs when reviewed_sets, model_workout_reviews or coached_models
   * change, including changes to rows of other models.
   */
  public override fun observeProfile(membershipId: String): Flow<ModelProfileAggregate?> {
    val _sql: String = "SELECT * FROM coached_models WHERE membership_id = ? LIMIT 1"
    return createFlow(__db, true, arrayOf("reviewed_sets", "model_workout_reviews", "coached_models")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // This is the only bound parameter. SQLite keeps bindings across reset, so the second pass
        // reads the same row.
        _stmt.bindText(_argIndex, membershipId)
        val _columnIndexOfMembershipId: Int = getColumnIndexOrThrow(_stmt, "membership_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfProfileImageUri: Int = getColumnIndexOrThrow(_stmt, "profile_image_uri")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfPrimaryGoal: Int = getColumnIndexOrThrow(_stmt, "primary_goal")
        val _columnIndexOfExperience: Int = getColumnIndexOrThrow(_stmt, "experience")
        val _columnIndexOfAdherencePercent: Int = getColumnIndexOrThrow(_stmt, "adherence_percent")
        val _columnIndexOfCompletedWorkouts: Int = getColumnIndexOrThrow(_stmt, "completed_workouts")
        val _columnIndexOfMissedWorkouts: Int = getColumnIndexOrThrow(_stmt, "missed_workouts")
        val _columnIndexOfCurrentStreak: Int = getColumnIndexOrThrow(_stmt, "current_streak")
        val _columnIndexOfLastActiveAt: Int = getColumnIndexOrThrow(_stmt, "last_active_at")
        val _columnIndexOfAlert: Int = getColumnIndexOrThrow(_stmt, "alert")
        val _columnIndexOfAssignedProgram: Int = getColumnIndexOrThrow(_stmt, "assigned_program")
        val _columnIndexOfNextCheckIn: Int = getColumnIndexOrThrow(_stmt, "next_check_in")
        val _columnIndexOfReadiness: Int = getColumnIndexOrThrow(_stmt, "readiness")
        val _columnIndexOfPreferredName: Int = getColumnIndexOrThrow(_stmt, "preferred_name")
        val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
        val _columnIndexOfHeightCm: Int = getColumnIndexOrThrow(_stmt, "height_cm")
        val _columnIndexOfCurrentWeightKg: Int = getColumnIndexOrThrow(_stmt, "current_weight_kg")
        val _columnIndexOfEnvironment: Int = getColumnIndexOrThrow(_stmt, "environment")
        val _columnIndexOfPreferredDays: Int = getColumnIndexOrThrow(_stmt, "preferred_days")
        val _columnIndexOfPreferredDurationMinutes: Int = getColumnIndexOrThrow(_stmt, "preferred_duration_minutes")
        val _columnIndexOfEquipment: Int = getColumnIndexOrThrow(_stmt, "equipment")
        val _columnIndexOfInjuriesOrLimitations: Int = getColumnIndexOrThrow(_stmt, "injuries_or_limitations")
        val _columnIndexOfRestrictedMovements: Int = getColumnIndexOrThrow(_stmt, "restricted_movements")
        val _columnIndexOfTargetMuscles: Int = getColumnIndexOrThrow(_stmt, "target_muscles")
        val _columnIndexOfOnboardingReviewed: Int = getColumnIndexOrThrow(_stmt, "onboarding_reviewed")
        // Maps each model's membershipId to the list that will hold its reviews.
        // fetchModelWorkoutReviews fills these lists in place, and the same list object is later
        // paired with the model.
        val _collectionReviews: ArrayMap<String, MutableList<WorkoutReviewAggregate>> = ArrayMap()
        // The first pass reads only the key of each row. With LIMIT 1 it runs at most once, and if
        // nothing matches the map stays empty.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfMembershipId)
          if (!_collectionReviews.containsKey(_tmpKey)) {
            _collectionReviews.put(_tmpKey, mutableListOf())
          }
        }
        // Rewinds the statement so the step() below starts again from the first row. Without the
        // rewind, that step would return false and every profile would come out null.
        _stmt.reset()
        // Must run between the two passes, so the lists are filled before they are attached to the
        // model.
        fetchModelWorkoutReviews(_connection, _collectionReviews)
        val _result: ModelProfileAggregate?
        if (_stmt.step()) {
          val _tmpModel: CoachedModelEntity
          val _tmpMembershipId: String
          _tmpMembershipId = _stmt.getText(_columnIndexOfMembershipId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpDisplayName: String
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          val _tmpEmail: String
          _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          val _tmpProfileImageUri: String?
          if (_stmt.isNull(_columnIndexOfProfileImageUri)) {
            _tmpProfileImageUri = null
          } else {
            _tmpProfileImageUri = _stmt.getText(_columnIndexOfProfileImageUri)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpPrimaryGoal: String
          _tmpPrimaryGoal = _stmt.getText(_columnIndexOfPrimaryGoal)
          val _tmpExperience: String
          _tmpExperience = _stmt.getText(_columnIndexOfExperience)
          val _tmpAdherencePercent: Int
          _tmpAdherencePercent = _stmt.getLong(_columnIndexOfAdherencePercent).toInt()
          val _tmpCompletedWorkouts: Int
          _tmpCompletedWorkouts = _stmt.getLong(_columnIndexOfCompletedWorkouts).toInt()
          val _tmpMissedWorkouts: Int
          _tmpMissedWorkouts = _stmt.getLong(_columnIndexOfMissedWorkouts).toInt()
          val _tmpCurrentStreak: Int
          _tmpCurrentStreak = _stmt.getLong(_columnIndexOfCurrentStreak).toInt()
          val _tmpLastActiveAt: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveAt)) {
            _tmpLastActiveAt = null
          } else {
            _tmpLastActiveAt = _stmt.getLong(_columnIndexOfLastActiveAt)
          }
          val _tmpAlert: String?
          if (_stmt.isNull(_columnIndexOfAlert)) {
            _tmpAlert = null
          } else {
            _tmpAlert = _stmt.getText(_columnIndexOfAlert)
          }
          val _tmpAssignedProgram: String?
          if (_stmt.isNull(_columnIndexOfAssignedProgram)) {
            _tmpAssignedProgram = null
          } else {
            _tmpAssignedProgram = _stmt.getText(_columnIndexOfAssignedProgram)
          }
          val _tmpNextCheckIn: String?
          if (_stmt.isNull(_columnIndexOfNextCheckIn)) {
            _tmpNextCheckIn = null
          } else {
            _tmpNextCheckIn = _stmt.getText(_columnIndexOfNextCheckIn)
          }
          val _tmpReadiness: String
          _tmpReadiness = _stmt.getText(_columnIndexOfReadiness)
          val _tmpPreferredName: String
          _tmpPreferredName = _stmt.getText(_columnIndexOfPreferredName)
          val _tmpAge: Int?
          if (_stmt.isNull(_columnIndexOfAge)) {
            _tmpAge = null
          } else {
            _tmpAge = _stmt.getLong(_columnIndexOfAge).toInt()
          }
          val _tmpHeightCm: Double?
          if (_stmt.isNull(_columnIndexOfHeightCm)) {
            _tmpHeightCm = null
          } else {
            _tmpHeightCm = _stmt.getDouble(_columnIndexOfHeightCm)
          }
          val _tmpCurrentWeightKg: Double?
          if (_stmt.isNull(_columnIndexOfCurrentWeightKg)) {
            _tmpCurrentWeightKg = null
          } else {
            _tmpCurrentWeightKg = _stmt.getDouble(_columnIndexOfCurrentWeightKg)
          }
          val _tmpEnvironment: String
          _tmpEnvironment = _stmt.getText(_columnIndexOfEnvironment)
          val _tmpPreferredDays: String
          _tmpPreferredDays = _stmt.getText(_columnIndexOfPreferredDays)
          val _tmpPreferredDurationMinutes: Int?
          if (_stmt.isNull(_columnIndexOfPreferredDurationMinutes)) {
            _tmpPreferredDurationMinutes = null
          } else {
            _tmpPreferredDurationMinutes = _stmt.getLong(_columnIndexOfPreferredDurationMinutes).toInt()
          }
          val _tmpEquipment: String
          _tmpEquipment = _stmt.getText(_columnIndexOfEquipment)
          val _tmpInjuriesOrLimitations: String?
          if (_stmt.isNull(_columnIndexOfInjuriesOrLimitations)) {
            _tmpInjuriesOrLimitations = null
          } else {
            _tmpInjuriesOrLimitations = _stmt.getText(_columnIndexOfInjuriesOrLimitations)
          }
          val _tmpRestrictedMovements: String?
          if (_stmt.isNull(_columnIndexOfRestrictedMovements)) {
            _tmpRestrictedMovements = null
          } else {
            _tmpRestrictedMovements = _stmt.getText(_columnIndexOfRestrictedMovements)
          }
          val _tmpTargetMuscles: String
          _tmpTargetMuscles = _stmt.getText(_columnIndexOfTargetMuscles)
          val _tmpOnboardingReviewed: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfOnboardingReviewed).toInt()
          _tmpOnboardingReviewed = _tmp != 0
          _tmpModel = CoachedModelEntity(_tmpMembershipId,_tmpUserId,_tmpDisplayName,_tmpEmail,_tmpProfileImageUri,_tmpStatus,_tmpPrimaryGoal,_tmpExperience,_tmpAdherencePercent,_tmpCompletedWorkouts,_tmpMissedWorkouts,_tmpCurrentStreak,_tmpLastActiveAt,_tmpAlert,_tmpAssignedProgram,_tmpNextCheckIn,_tmpReadiness,_tmpPreferredName,_tmpAge,_tmpHeightCm,_tmpCurrentWeightKg,_tmpEnvironment,_tmpPreferredDays,_tmpPreferredDurationMinutes,_tmpEquipment,_tmpInjuriesOrLimitations,_tmpRestrictedMovements,_tmpTargetMuscles,_tmpOnboardingReviewed)
          val _tmpReviewsCollection: MutableList<WorkoutReviewAggregate>
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfMembershipId)
          // getValue always finds a list here: the first pass added one for this row's key, and
          // this is the same row. A model with no reviews gets an empty list.
          _tmpReviewsCollection = _collectionReviews.getValue(_tmpKey_1)
          _result = ModelProfileAggregate(_tmpModel,_tmpReviewsCollection)
        } else {
          // If no model has this id, the Flow emits null rather than an empty aggregate.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits one review with its sets, or null if the id is unknown. It watches only reviewed_sets
   * and model_workout_reviews, so edits to coached_models do not re-run it. It follows the same
   * steps as observeProfile: key pass, reset, child fetch, then build.
   */
  public override fun observeWorkout(reviewId: String): Flow<WorkoutReviewAggregate?> {
    val _sql: String = "SELECT * FROM model_workout_reviews WHERE id = ? LIMIT 1"
    return createFlow(__db, true, arrayOf("reviewed_sets", "model_workout_reviews")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, reviewId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfModelMembershipId: Int = getColumnIndexOrThrow(_stmt, "model_membership_id")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfWorkoutName: Int = getColumnIndexOrThrow(_stmt, "workout_name")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfDurationMinutes: Int = getColumnIndexOrThrow(_stmt, "duration_minutes")
        val _columnIndexOfCompletionPercent: Int = getColumnIndexOrThrow(_stmt, "completion_percent")
        val _columnIndexOfCompletedSets: Int = getColumnIndexOrThrow(_stmt, "completed_sets")
        val _columnIndexOfPrescribedSets: Int = getColumnIndexOrThrow(_stmt, "prescribed_sets")
        val _columnIndexOfTotalVolumeKg: Int = getColumnIndexOrThrow(_stmt, "total_volume_kg")
        val _columnIndexOfDifficultyRating: Int = getColumnIndexOrThrow(_stmt, "difficulty_rating")
        val _columnIndexOfEnergyAfter: Int = getColumnIndexOrThrow(_stmt, "energy_after")
        val _columnIndexOfStudentNote: Int = getColumnIndexOrThrow(_stmt, "student_note")
        val _columnIndexOfPainReport: Int = getColumnIndexOrThrow(_stmt, "pain_report")
        // Maps the review id to the list that fetchReviewedSets fills with that review's sets.
        val _collectionSets: ArrayMap<String, MutableList<ReviewedSetEntity>> = ArrayMap()
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          if (!_collectionSets.containsKey(_tmpKey)) {
            _collectionSets.put(_tmpKey, mutableListOf())
          }
        }
        // As in observeProfile, without this rewind the build step below would find no row.
        _stmt.reset()
        fetchReviewedSets(_connection, _collectionSets)
        val _result: WorkoutReviewAggregate?
        if (_stmt.step()) {
          val _tmpReview: WorkoutReviewEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpModelMembershipId: String
          _tmpModelMembershipId = _stmt.getText(_columnIndexOfModelMembershipId)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpWorkoutName: String
          _tmpWorkoutName = _stmt.getText(_columnIndexOfWorkoutName)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpDurationMinutes: Int?
          if (_stmt.isNull(_columnIndexOfDurationMinutes)) {
            _tmpDurationMinutes = null
          } else {
            _tmpDurationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
          }
          val _tmpCompletionPercent: Int
          _tmpCompletionPercent = _stmt.getLong(_columnIndexOfCompletionPercent).toInt()
          val _tmpCompletedSets: Int
          _tmpCompletedSets = _stmt.getLong(_columnIndexOfCompletedSets).toInt()
          val _tmpPrescribedSets: Int
          _tmpPrescribedSets = _stmt.getLong(_columnIndexOfPrescribedSets).toInt()
          val _tmpTotalVolumeKg: Double
          _tmpTotalVolumeKg = _stmt.getDouble(_columnIndexOfTotalVolumeKg)
          val _tmpDifficultyRating: Int?
          if (_stmt.isNull(_columnIndexOfDifficultyRating)) {
            _tmpDifficultyRating = null
          } else {
            _tmpDifficultyRating = _stmt.getLong(_columnIndexOfDifficultyRating).toInt()
          }
          val _tmpEnergyAfter: Int?
          if (_stmt.isNull(_columnIndexOfEnergyAfter)) {
            _tmpEnergyAfter = null
          } else {
            _tmpEnergyAfter = _stmt.getLong(_columnIndexOfEnergyAfter).toInt()
          }
          val _tmpStudentNote: String?
          if (_stmt.isNull(_columnIndexOfStudentNote)) {
            _tmpStudentNote = null
          } else {
            _tmpStudentNote = _stmt.getText(_columnIndexOfStudentNote)
          }
          val _tmpPainReport: String?
          if (_stmt.isNull(_columnIndexOfPainReport)) {
            _tmpPainReport = null
          } else {
            _tmpPainReport = _stmt.getText(_columnIndexOfPainReport)
          }
          // Arguments are passed by position, so their order must match WorkoutReviewEntity's
          // parameters.
          _tmpReview = WorkoutReviewEntity(_tmpId,_tmpModelMembershipId,_tmpDate,_tmpWorkoutName,_tmpStatus,_tmpDurationMinutes,_tmpCompletionPercent,_tmpCompletedSets,_tmpPrescribedSets,_tmpTotalVolumeKg,_tmpDifficultyRating,_tmpEnergyAfter,_tmpStudentNote,_tmpPainReport)
          val _tmpSetsCollection: MutableList<ReviewedSetEntity>
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          // The key pass added a list for this id, so the lookup always succeeds. A review with no
          // stored sets gets an empty list.
          _tmpSetsCollection = _collectionSets.getValue(_tmpKey_1)
          _result = WorkoutReviewAggregate(_tmpReview,_tmpSetsCollection)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits one model's notes with the newest created_at first, and re-runs on any change to
   * private_coach_notes, including notes of other models. An unknown membershipId gives an empty
   * list. Notes with equal created_at have no defined order between them.
   */
  public override fun observeNotes(membershipId: String): Flow<List<PrivateCoachNoteEntity>> {
    val _sql: String = "SELECT * FROM private_coach_notes WHERE model_membership_id = ? ORDER BY created_at DESC"
    return createFlow(__db, false, arrayOf("private_coach_notes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, membershipId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfModelMembershipId: Int = getColumnIndexOrThrow(_stmt, "model_membership_id")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: MutableList<PrivateCoachNoteEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PrivateCoachNoteEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpModelMembershipId: String
          _tmpModelMembershipId = _stmt.getText(_columnIndexOfModelMembershipId)
          val _tmpBody: String
          _tmpBody = _stmt.getText(_columnIndexOfBody)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = PrivateCoachNoteEntity(_tmpId,_tmpModelMembershipId,_tmpBody,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets or clears one model's program: a null program binds NULL, which the readers return as
   * null. It returns nothing, so callers cannot tell whether a row matched. An unknown
   * membershipId changes no rows and raises no error.
   */
  public override suspend fun updateAssignedProgram(membershipId: String, program: String?): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE coached_models SET assigned_program = ? WHERE membership_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      if (program == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, program)
      }
      // The second placeholder is the WHERE key, following the order of the ? marks in the SQL
      // text.
      _argIndex = 2
      _stmt.bindText(_argIndex, membershipId)
      // An UPDATE returns no rows, so a single step() runs it to completion.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets next_check_in and returns the number of rows the UPDATE changed, which is 0 when no model
   * has this membershipId. date is stored exactly as given, with no format check.
   */
  public override suspend fun scheduleCheckIn(membershipId: String, date: String): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE coached_models SET next_check_in = ? WHERE membership_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, date)
      _argIndex = 2
      _stmt.bindText(_argIndex, membershipId)
      _stmt.step()
      // Read inside the same transaction and before finally closes the statement, so the count
      // belongs to this UPDATE. It is the lambda's last expression and so becomes the method's Int
      // result.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends to each list in _map the reviewed_sets rows whose review_id equals that list's key. It
   * returns nothing, so callers read the results from the map they passed in. observeWorkout and
   * fetchModelWorkoutReviews both call it.
   */
  private fun fetchReviewedSets(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<ReviewedSetEntity>>) {
    val _keySet: Set<String> = _map.keys
    // No keys means no parents were found. Returning early also avoids building an IN () clause
    // with no placeholders.
    if (_keySet.isEmpty()) {
      return
    }
    // Each key becomes one bound parameter, and SQLite limits how many parameters a statement can
    // take. Above 999 keys, recursiveFetchArrayMap splits the map into smaller maps and passes
    // each back into this function. For example, 2500 keys are handled in several calls of at most
    // 999 keys each.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        fetchReviewedSets(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The columns are named explicitly in this order, which is why the column indexes below can be
    // the fixed numbers 0 to 6.
    _stringBuilder.append("SELECT `review_id`,`exercise_name`,`set_index`,`weight_kg`,`reps`,`rpe`,`completed` FROM `reviewed_sets` WHERE `review_id` IN (")
    val _inputSize: Int = _keySet.size
    // Writes one comma-separated ? per key: 3 keys give ?,?,?, so the query ends in IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in iteration order starting at 1, one per placeholder. Their order does not
    // affect the IN match.
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "review_id")
      // -1 means the result has no review_id column. The lists are then left unchanged, and
      // finally still closes the statement.
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed positions follow the SELECT column list above, so changing that list means
      // changing these numbers.
      val _columnIndexOfReviewId: Int = 0
      val _columnIndexOfExerciseName: Int = 1
      val _columnIndexOfSetIndex: Int = 2
      val _columnIndexOfWeightKg: Int = 3
      val _columnIndexOfReps: Int = 4
      val _columnIndexOfRpe: Int = 5
      val _columnIndexOfCompleted: Int = 6
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // Each row is matched back to its parent list by key, and a row whose key has no list is
        // skipped. The query has no ORDER BY, so sets are appended in whatever order SQLite
        // returns them.
        val _tmpRelation: MutableList<ReviewedSetEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: ReviewedSetEntity
          val _tmpReviewId: String
          _tmpReviewId = _stmt.getText(_columnIndexOfReviewId)
          val _tmpExerciseName: String
          _tmpExerciseName = _stmt.getText(_columnIndexOfExerciseName)
          val _tmpSetIndex: Int
          _tmpSetIndex = _stmt.getLong(_columnIndexOfSetIndex).toInt()
          val _tmpWeightKg: Double?
          if (_stmt.isNull(_columnIndexOfWeightKg)) {
            _tmpWeightKg = null
          } else {
            _tmpWeightKg = _stmt.getDouble(_columnIndexOfWeightKg)
          }
          val _tmpReps: Int?
          if (_stmt.isNull(_columnIndexOfReps)) {
            _tmpReps = null
          } else {
            _tmpReps = _stmt.getLong(_columnIndexOfReps).toInt()
          }
          val _tmpRpe: Int?
          if (_stmt.isNull(_columnIndexOfRpe)) {
            _tmpRpe = null
          } else {
            _tmpRpe = _stmt.getLong(_columnIndexOfRpe).toInt()
          }
          val _tmpCompleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCompleted).toInt()
          _tmpCompleted = _tmp != 0
          _item_1 = ReviewedSetEntity(_tmpReviewId,_tmpExerciseName,_tmpSetIndex,_tmpWeightKg,_tmpReps,_tmpRpe,_tmpCompleted)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each model's list in _map with one WorkoutReviewAggregate per review whose
   * model_membership_id is a key of _map; each aggregate holds the review and its sets. It nests
   * the same two-pass steps as observeProfile: collect review ids, fetch their sets through
   * fetchReviewedSets, rewind, then build.
   */
  private fun fetchModelWorkoutReviews(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<WorkoutReviewAggregate>>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    // Uses the same 999-key split as fetchReviewedSets. Each smaller map runs the full routine,
    // including its own set fetch.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        fetchModelWorkoutReviews(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The columns are listed explicitly, which fixes the indexes below at 0 to 13.
    _stringBuilder.append("SELECT `id`,`model_membership_id`,`date`,`workout_name`,`status`,`duration_minutes`,`completion_percent`,`completed_sets`,`prescribed_sets`,`total_volume_kg`,`difficulty_rating`,`energy_after`,`student_note`,`pain_report` FROM `model_workout_reviews` WHERE `model_membership_id` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "model_membership_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfModelMembershipId: Int = 1
      val _columnIndexOfDate: Int = 2
      val _columnIndexOfWorkoutName: Int = 3
      val _columnIndexOfStatus: Int = 4
      val _columnIndexOfDurationMinutes: Int = 5
      val _columnIndexOfCompletionPercent: Int = 6
      val _columnIndexOfCompletedSets: Int = 7
      val _columnIndexOfPrescribedSets: Int = 8
      val _columnIndexOfTotalVolumeKg: Int = 9
      val _columnIndexOfDifficultyRating: Int = 10
      val _columnIndexOfEnergyAfter: Int = 11
      val _columnIndexOfStudentNote: Int = 12
      val _columnIndexOfPainReport: Int = 13
      // A local map from review id to set list. fetchReviewedSets fills it, and the build pass
      // reads it back.
      val _collectionSets: ArrayMap<String, MutableList<ReviewedSetEntity>> = ArrayMap()
      // The first pass reads only review ids. An id seen twice still gets a single list.
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId)
        if (!_collectionSets.containsKey(_tmpKey)) {
          _collectionSets.put(_tmpKey, mutableListOf())
        }
      }
      // Rewinds so the build pass sees the same rows. The bound keys stay in place.
      _stmt.reset()
      // Runs after this statement's first pass ends and before the build pass. The sets query runs
      // on a separate statement on the same connection.
      fetchReviewedSets(_connection, _collectionSets)
      // The second pass turns each row into a review aggregate and appends it to its model's list.
      // The query has no ORDER BY, so reviews within a model follow the order SQLite returns.
      while (_stmt.step()) {
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: MutableList<WorkoutReviewAggregate>? = _map[_tmpKey_1]
        if (_tmpRelation != null) {
          val _item_1: WorkoutReviewAggregate
          val _tmpReview: WorkoutReviewEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpModelMembershipId: String
          _tmpModelMembershipId = _stmt.getText(_columnIndexOfModelMembershipId)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpWorkoutName: String
          _tmpWorkoutName = _stmt.getText(_columnIndexOfWorkoutName)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpDurationMinutes: Int?
          if (_stmt.isNull(_columnIndexOfDurationMinutes)) {
            _tmpDurationMinutes = null
          } else {
            _tmpDurationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
          }
          val _tmpCompletionPercent: Int
          _tmpCompletionPercent = _stmt.getLong(_columnIndexOfCompletionPercent).toInt()
          val _tmpCompletedSets: Int
          _tmpCompletedSets = _stmt.getLong(_columnIndexOfCompletedSets).toInt()
          val _tmpPrescribedSets: Int
          _tmpPrescribedSets = _stmt.getLong(_columnIndexOfPrescribedSets).toInt()
          val _tmpTotalVolumeKg: Double
          _tmpTotalVolumeKg = _stmt.getDouble(_columnIndexOfTotalVolumeKg)
          val _tmpDifficultyRating: Int?
          if (_stmt.isNull(_columnIndexOfDifficultyRating)) {
            _tmpDifficultyRating = null
          } else {
            _tmpDifficultyRating = _stmt.getLong(_columnIndexOfDifficultyRating).toInt()
          }
          val _tmpEnergyAfter: Int?
          if (_stmt.isNull(_columnIndexOfEnergyAfter)) {
            _tmpEnergyAfter = null
          } else {
            _tmpEnergyAfter = _stmt.getLong(_columnIndexOfEnergyAfter).toInt()
          }
          val _tmpStudentNote: String?
          if (_stmt.isNull(_columnIndexOfStudentNote)) {
            _tmpStudentNote = null
          } else {
            _tmpStudentNote = _stmt.getText(_columnIndexOfStudentNote)
          }
          val _tmpPainReport: String?
          if (_stmt.isNull(_columnIndexOfPainReport)) {
            _tmpPainReport = null
          } else {
            _tmpPainReport = _stmt.getText(_columnIndexOfPainReport)
          }
          _tmpReview = WorkoutReviewEntity(_tmpId,_tmpModelMembershipId,_tmpDate,_tmpWorkoutName,_tmpStatus,_tmpDurationMinutes,_tmpCompletionPercent,_tmpCompletedSets,_tmpPrescribedSets,_tmpTotalVolumeKg,_tmpDifficultyRating,_tmpEnergyAfter,_tmpStudentNote,_tmpPainReport)
          val _tmpSetsCollection: MutableList<ReviewedSetEntity>
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          // The first pass added every review id this statement returns, so the lookup always
          // finds a list. Reviews with no sets get an empty list.
          _tmpSetsCollection = _collectionSets.getValue(_tmpKey_2)
          _item_1 = WorkoutReviewAggregate(_tmpReview,_tmpSetsCollection)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list because every mapped field is bound and read through SQLite's own
     * text, integer and real types, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
