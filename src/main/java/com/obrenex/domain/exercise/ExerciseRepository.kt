/*
 * Defines the exercise data contract. Flows let callers watch the selected mode, the sync state,
 * query-filtered lists, custom exercises and single exercises by id. Suspend functions change the
 * mode, account scope, favorites, viewed marks and custom exercises. Refresh, save, duplicate and
 * archive return ExerciseResult, and save and duplicate yield a String on success.
 */
package com.obrenex.domain.exercise

import kotlinx.coroutines.flow.Flow

interface ExerciseRepository {
    val selectedMode: Flow<WorkoutMode>
    val syncState: Flow<ExerciseSyncState>

    fun observe(query: ExerciseQuery): Flow<List<Exercise>>
    fun observeCustomExercises(includeArchived: Boolean = true): Flow<List<Exercise>>
    fun observeExercise(id: String): Flow<Exercise?>
    suspend fun refresh(): ExerciseResult<Unit>
    suspend fun setSelectedMode(mode: WorkoutMode)
    suspend fun setAccountScope(accountId: String?, canManageCustomExercises: Boolean)
    suspend fun toggleFavorite(id: String)
    suspend fun markViewed(id: String)
    suspend fun saveCustomExercise(draft: CustomExerciseDraft): ExerciseResult<String>
    suspend fun duplicateCustomExercise(id: String): ExerciseResult<String>
    suspend fun setCustomExerciseArchived(id: String, archived: Boolean): ExerciseResult<Unit>
}
