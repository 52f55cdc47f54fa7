package com.obrenex.core.exercise

import com.obrenex.domain.exercise.CustomExerciseDraft
import com.obrenex.domain.exercise.Exercise
import com.obrenex.domain.exercise.ExerciseQuery
import com.obrenex.domain.exercise.ExerciseRemote
import com.obrenex.domain.exercise.ExerciseRepository
import com.obrenex.domain.exercise.ExerciseResult
import com.obrenex.domain.exercise.ExerciseSyncState
import com.obrenex.domain.exercise.WorkoutMode
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class RoomExerciseRepository(
    database: ExerciseDatabase,
    private val preferences: ExercisePreferences,
    private val remote: ExerciseRemote,
    private val bundledCatalog: BundledExerciseCatalog = CuratedBundledExerciseCatalog,
    private val nowMillis: () -> Long = { System.currentTimeMillis() },
) : ExerciseRepository {
    private val dao = database.exerciseDao()
    // Until setAccountScope runs, reads and writes use the "device" scope, and custom exercises
    // cannot be managed.
    private val accountScope = MutableStateFlow(ExerciseAccessScope("device", false))
    private val mutableSyncState = MutableStateFlow(ExerciseSyncState())

    override val selectedMode: Flow<WorkoutMode> = preferences.selectedMode
    override val syncState: Flow<ExerciseSyncState> = mutableSyncState

    override fun observe(query: ExerciseQuery): Flow<List<Exercise>> =
        accountScope.flatMapLatest { scope ->
            dao.observeSearch(
                accountId = scope.accountId,
                mode = query.mode.token(),
                query = query.text.trim().lowercase(),
                muscle = query.muscle.orEmpty(),
                equipment = query.equipment.orEmpty(),
                favoritesOnly = query.favoritesOnly,
                recentOnly = query.recentOnly,
            ).map { rows -> rows.map(ExerciseWithState::toDomain) }
        }

    override fun observeExercise(id: String): Flow<Exercise?> =
        accountScope.flatMapLatest { scope ->
            dao.observeExercise(scope.accountId, id).map { row -> row?.toDomain() }
        }

    override fun observeCustomExercises(includeArchived: Boolean): Flow<List<Exercise>> =
        accountScope.flatMapLatest { scope ->
            dao.observeCustomExercises(scope.accountId, includeArchived)
                .map { rows -> rows.map(ExerciseWithState::toDomain) }
        }

    override suspend fun setSelectedMode(mode: WorkoutMode) {
        preferences.setMode(mode)
    }

    override suspend fun setAccountScope(accountId: String, canManageCustomExercises: Boolean) {
        accountScope.value = ExerciseAccessScope(
            accountId = accountId,
            canManageCustomExercises = canManageCustomExercises,
        )
    }

    override suspend fun toggleFavorite(id: String) {
        // The account is read once, so a scope change during the call does not split the check and
        // the write across accounts.
        val accountId = accountScope.value.accountId
        if (dao.isFavorite(accountId, id)) dao.removeFavorite(accountId, id)
        else dao.addFavorite(ExerciseFavoriteEntity(accountId, id))
    }

    override suspend fun markViewed(id: String) {
        val accountId = accountScope.value.accountId
        dao.putRecent(ExerciseRecentEntity(accountId, id, nowMillis()))
        // Trimming runs after the insert, so the new entry is counted.
        dao.trimRecents(accountId)
    }

    override suspend fun saveCustomExercise(
        draft: CustomExerciseDraft,
    ): ExerciseResult<String> {
        val scope = accountScope.value
        if (!scope.canManageCustomExercises) {
            return ExerciseResult.Failure(
                "Only owners and coaches can manage custom exercises.",
                false,
            )
        }
        val validationError = draft.validationError()
        if (validationError != null) {
            return ExerciseResult.Failure(validationError, false)
        }

        val existing = draft.id
            ?.let { id -> dao.ownedCustomExercise(scope.accountId, id) }
        // A draft that carries an id must match a custom exercise owned by this account. An
        // unknown or foreign id fails instead of creating a new row under that id.
        if (draft.id != null && existing == null) {
            return ExerciseResult.Failure("Custom exercise not found or access was denied.", false)
        }

        // Reusing the existing id makes the upsert overwrite the row. Every new exercise gets a
        // fresh "custom-" id.
        val id = existing?.id ?: "custom-${UUID.randomUUID()}"
        val exercise = draft.toExercise(
            id = id,
            workspaceAccountId = scope.accountId,
        )
        // An edit keeps the stored active flag, so saving an archived exercise leaves it archived.
        // New exercises always start active.
        dao.upsertExercises(
            listOf(
                exercise.toEntity(syncedAtMillis = nowMillis()).copy(
                    active = existing?.active ?: true,
                ),
            ),
        )
        return ExerciseResult.Success(id)
    }

    override suspend fun duplicateCustomExercise(
        id: String,
    ): ExerciseResult<String> {
        val scope = accountScope.value
        if (!scope.canManageCustomExercises) {
            return ExerciseResult.Failure(
                "Only owners and coaches can manage custom exercises.",
                false,
            )
        }
        // Only exercises owned by this account can be copied. Both state flags are passed as
        // false, so the copy starts from the stored entity alone.
        val source = dao.ownedCustomExercise(scope.accountId, id)
            ?.let { entity -> ExerciseWithState(entity, false, false).toDomain() }
            ?: return ExerciseResult.Failure("Custom exercise not found or access was denied.", false)
        // With the id cleared, saveCustomExercise assigns a fresh id, checks permission again and
        // validates the renamed draft. The copy of an archived exercise therefore starts active.
        return saveCustomExercise(source.toDraft().copy(id = null, name = "${source.name} copy"))
    }

    override suspend fun setCustomExerciseArchived(
        id: String,
        archived: Boolean,
    ): ExerciseResult<Unit> {
        val scope = accountScope.value
        if (!scope.canManageCustomExercises) {
            return ExerciseResult.Failure(
                "Only owners and coaches can manage custom exercises.",
                false,
            )
        }
        val changed = dao.setCustomExerciseActive(
            workspaceAccountId = scope.accountId,
            id = id,
            active = !archived,
            updatedAtMillis = nowMillis(),
        )
        // The update reports affected rows. Zero means no owned custom exercise had that id.
        return if (changed == 1) ExerciseResult.Success(Unit)
        else ExerciseResult.Failure("Custom exercise not found or access was denied.", false)
    }

    override suspend fun refresh(): ExerciseResult<Unit> {
        val bundledLoad = runCatching {
            withContext(Dispatchers.IO) {
                bundledCatalog.load()
            }
        }
        // If the bundled catalogue fails, the curated list is stored and the remote pull is
        // skipped for this refresh.
        bundledLoad.exceptionOrNull()?.let {
            // Fall back to the curated catalogue when the bundled one fails to load.
            val curatedExercises = CuratedBundledExerciseCatalog.load()
            // Bundled rows are stored with a sync time of 0.
            dao.refreshBundledExercises(curatedExercises.map { exercise -> exercise.toEntity(0L) })
            val failure = ExerciseResult.Failure(
                "The expanded offline catalogue could not be loaded. The curated library remains available.",
                false,
            )
            mutableSyncState.value = ExerciseSyncState(
                isSyncing = false,
                remoteUnavailable = true,
                message = failure.message,
            )
            return failure
        }

        // Cannot throw here, because the failure case already returned.
        val bundledExercises = bundledLoad.getOrThrow()
        dao.refreshBundledExercises(bundledExercises.map { it.toEntity(0L) })
        // copy keeps the previous remoteUnavailable value while the pull runs.
        mutableSyncState.value = mutableSyncState.value.copy(isSyncing = true, message = null)

        val remoteResult = remote.pullCatalog()
        return when (remoteResult) {
            is ExerciseResult.Failure -> {
                mutableSyncState.value = ExerciseSyncState(
                    isSyncing = false,
                    remoteUnavailable = true,
                    message = remoteResult.message,
                )
                ExerciseResult.Failure(remoteResult.message, remoteResult.retryable)
            }

            is ExerciseResult.Success -> {
                // An empty remote list leaves local rows untouched but is reported as remote
                // unavailable.
                if (remoteResult.value.isNotEmpty()) {
                    dao.upsertExercises(
                        remoteResult.value.map { it.toEntity(syncedAtMillis = nowMillis()) },
                    )
                }
                mutableSyncState.value = ExerciseSyncState(
                    isSyncing = false,
                    remoteUnavailable = remoteResult.value.isEmpty(),
                    message = null,
                )
                ExerciseResult.Success(Unit)
            }
        }
    }
}
