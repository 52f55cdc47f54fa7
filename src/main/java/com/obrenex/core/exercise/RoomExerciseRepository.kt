/*
 * Keeps the exercise catalogue, favourites, recents and custom exercises in a Room database, with
 * every read and write tied to the current account scope. Each observing query is rebuilt through
 * flatMapLatest whenever setAccountScope emits a new scope. The suspend writes read the scope
 * value at the moment they are called. Custom-exercise edits pass a permission check, then
 * validation, then an upsert. refresh reloads the bundled catalogue, falls back to the curated one
 * if that load throws, then pulls the remote catalogue and publishes the outcome through
 * syncState.
 */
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
import com.obrenex.domain.exercise.ExerciseDefaults
import com.obrenex.domain.exercise.ExerciseDifficulty
import com.obrenex.domain.exercise.ExerciseMediaStatus
import com.obrenex.domain.exercise.ExerciseVisibility

/**
 * The clock is passed in as nowMillis so that updatedAt and recent timestamps can be fixed in
 * tests. bundledCatalog defaults to the same curated catalogue that refresh falls back to.
 */
class RoomExerciseRepository(
    database: ExerciseDatabase,
    private val preferences: ExercisePreferences,
    private val remote: ExerciseRemote,
    private val bundledCatalog: BundledExerciseCatalog = CuratedBundledExerciseCatalog,
    private val nowMillis: () -> Long = { System.currentTimeMillis() },
) : ExerciseRepository {
    private val dao = database.exerciseDao()
    // Until setAccountScope runs, reads and writes use the "device" account, and every
    // custom-exercise change is refused.
    private val accountScope = MutableStateFlow(ExerciseAccessScope("device", false))
    private val mutableSyncState = MutableStateFlow(ExerciseSyncState())

    override val selectedMode: Flow<WorkoutMode> = preferences.selectedMode
    override val syncState: Flow<ExerciseSyncState> = mutableSyncState

    // flatMapLatest drops the previous DAO query each time the scope changes, so results from an
    // old account stop flowing. The text is trimmed and lowercased to match the lowercased search
    // field built in toEntity. A null muscle or equipment filter is sent as "All".
    override fun observe(query: ExerciseQuery): Flow<List<Exercise>> =
        accountScope.flatMapLatest { scope ->
            dao.observeSearch(
                accountId = scope.accountId,
                modeToken = query.mode.token(),
                text = query.text.trim().lowercase(),
                muscle = query.muscle ?: "All",
                equipment = query.equipment ?: "All",
                favoritesOnly = query.favoritesOnly,
                recentOnly = query.recentOnly,
            ).map { rows -> rows.map(ExerciseWithState::toDomain) }
        }

    // Emits null when the exercise is not visible under the current account.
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

    // A null account id maps back to "device". Setting the value re-triggers every active observe
    // flow.
    override suspend fun setAccountScope(accountId: String?, canManageCustomExercises: Boolean) {
        accountScope.value = ExerciseAccessScope(
            accountId = accountId ?: "device",
            canManageCustomExercises = canManageCustomExercises,
        )
    }

    // Favourites are stored per account, so the same exercise can be a favourite for one account
    // and not for another.
    override suspend fun toggleFavorite(id: String) {
        val accountId = accountScope.value.accountId
        if (dao.isFavorite(accountId, id)) dao.removeFavorite(accountId, id)
        else dao.addFavorite(ExerciseFavoriteEntity(accountId, id))
    }

    // The new recent row is written before trimRecents runs, so the trim counts it together with
    // the older entries.
    override suspend fun markViewed(id: String) {
        val accountId = accountScope.value.accountId
        dao.putRecent(ExerciseRecentEntity(accountId, id, nowMillis()))
        dao.trimRecents(accountId)
    }

    // Checks run in order: permission first, then draft validation, then ownership of an existing
    // id. The first failure returns without writing anything.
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

        // The lookup is limited to exercises owned by this account, so an id owned by another
        // account resolves to null.
        val existing = draft.id
            ?.let { id -> dao.ownedCustomExercise(scope.accountId, id) }
        // A draft that carries an id which cannot be resolved is rejected instead of being saved
        // as a new exercise under that id.
        if (draft.id != null && existing == null) {
            return ExerciseResult.Failure("Custom exercise not found or access was denied.", false)
        }

        // New exercises get a random id with the "custom-" prefix, while edits keep the stored id.
        val id = existing?.id ?: "custom-${UUID.randomUUID()}"
        val exercise = draft.toExercise(
            id = id,
            accountId = scope.accountId,
        )
        // Editing an archived exercise keeps its active flag, so the edit does not unarchive it.
        // Brand-new exercises start active.
        dao.upsertExercises(
            listOf(
                exercise.toEntity(updatedAt = nowMillis()).copy(
                    active = existing?.active ?: true,
                ),
            ),
        )
        return ExerciseResult.Success(id)
    }

    // The copy goes through saveCustomExercise, so it is checked for permission and validated
    // again. For example, a 118-character name becomes 123 characters after " copy" is added and
    // fails the 2–120 rule.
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
        // Favourite and recent are set to false because only the exercise content is copied into
        // the draft.
        val source = dao.ownedCustomExercise(scope.accountId, id)
            ?.let { entity -> ExerciseWithState(entity, false, false).toDomain() }
            ?: return ExerciseResult.Failure("Custom exercise not found or access was denied.", false)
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
        // The DAO returns the number of rows it updated, and only exactly one counts as success.
        // Zero means the id is missing or belongs to another account.
        val changed = dao.setCustomExerciseActive(
            accountId = scope.accountId,
            id = id,
            active = !archived,
            updatedAt = nowMillis(),
        )
        return if (changed == 1) ExerciseResult.Success(Unit)
        else ExerciseResult.Failure("Custom exercise not found or access was denied.", false)
    }

    // The bundled catalogue is loaded on the IO dispatcher, and its exception is captured instead
    // of thrown.
    override suspend fun refresh(): ExerciseResult<Unit> {
        val bundledLoad = runCatching {
            withContext(Dispatchers.IO) {
                bundledCatalog.load()
            }
        }
        bundledLoad.exceptionOrNull()?.let {
            // Fall back to the curated catalogue when the bundled one fails to load.
            val curatedExercises = CuratedBundledExerciseCatalog.load()
            // Bundled rows are written with updatedAt 0L.
            dao.refreshBundledExercises(curatedExercises.map { exercise -> exercise.toEntity(0L) })
            val failure = ExerciseResult.Failure(
                "The expanded offline catalogue could not be loaded. The curated library remains available.",
                false,
            )
            mutableSyncState.value = ExerciseSyncState(
                syncing = false,
                usingBundledCatalog = true,
                lastError = failure.message,
            )
            return failure
        }

        val bundledExercises = bundledLoad.getOrThrow()
        dao.refreshBundledExercises(bundledExercises.map { it.toEntity(0L) })
        // copy keeps the previous usingBundledCatalog value while the pull runs.
        mutableSyncState.value = mutableSyncState.value.copy(syncing = true, lastError = null)

        // The remote pull runs only after the bundled data has been written, so local results are
        // available while it is in flight.
        val remoteResult = remote.pullCatalog()
        return when (remoteResult) {
            is ExerciseResult.Failure -> {
                mutableSyncState.value = ExerciseSyncState(
                    syncing = false,
                    usingBundledCatalog = true,
                    lastError = remoteResult.message,
                )
                // The retryable flag from the remote failure is passed through unchanged.
                ExerciseResult.Failure(remoteResult.message, remoteResult.retryable)
            }

            is ExerciseResult.Success -> {
                // An empty remote result writes nothing and leaves usingBundledCatalog set to
                // true.
                if (remoteResult.value.isNotEmpty()) {
                    dao.upsertExercises(
                        remoteResult.value.map { it.toEntity(updatedAt = nowMillis()) },
                    )
                }
                mutableSyncState.value = ExerciseSyncState(
                    syncing = false,
                    usingBundledCatalog = remoteResult.value.isEmpty(),
                    lastError = null,
                )
                ExerciseResult.Success(Unit)
            }
        }
    }
}

/**
 * List fields are stored as one string joined by this separator.
 */
private const val Separator = "\u001F"
private fun List<String>.stored() = joinToString(Separator)
/**
 * A blank stored string reads back as an empty list rather than a list holding one empty string.
 */
private fun String.list() = if (isBlank()) emptyList() else split(Separator)

// Modes are stored as "|A|B|" so each one can be matched by its delimited token.
private fun WorkoutMode.token() = "|$name|"

/**
 * Modes are stored as a pipe-wrapped list, for example {Gym, Home} becomes "|Gym|Home|", which is
 * what token() matches against. The search field joins the name, aliases, muscles, equipment,
 * pattern, difficulty and tags with spaces and lowercases the result. visibleModelIds are sorted
 * before storing.
 */
private fun Exercise.toEntity(updatedAt: Long) = ExerciseEntity(id, name, aliases.stored(), modes.joinToString("|", prefix = "|", postfix = "|") { it.name }, primaryMuscle, secondaryMuscles.stored(), equipment, movementPattern, difficulty.name, description, setup, execution, breathing, commonMistakes, safety, defaults.sets, defaults.target, defaults.restSeconds, defaults.tempo, defaults.holdSeconds, defaults.sideSpecific, mediaStatus.name, thumbnailUri, demoUri, buildList { add(name); addAll(aliases); add(primaryMuscle); addAll(secondaryMuscles); add(equipment); add(movementPattern); add(difficulty.name); addAll(tags) }.joinToString(" ").lowercase(), updatedAt = updatedAt, isCustom = custom, creatorAccountId = creatorAccountId, tags = tags.stored(), visibility = visibility.name, visibleModelIds = visibleModelIds.sorted().stored())

/**
 * A mode is restored when its "|Name|" token appears in the stored string. Difficulty, media
 * status and visibility go through valueOf, which throws for a stored name that no enum entry has.
 * archived is the inverse of active.
 */
private fun ExerciseWithState.toDomain() = Exercise(id = exercise.id, name = exercise.name, aliases = exercise.aliases.list(), modes = WorkoutMode.entries.filter { exercise.modes.contains(it.token()) }.toSet(), primaryMuscle = exercise.primaryMuscle, secondaryMuscles = exercise.secondaryMuscles.list(), equipment = exercise.equipment, movementPattern = exercise.movementPattern, difficulty = ExerciseDifficulty.valueOf(exercise.difficulty), description = exercise.description, setup = exercise.setup, execution = exercise.execution, breathing = exercise.breathing, commonMistakes = exercise.commonMistakes, safety = exercise.safety, defaults = ExerciseDefaults(exercise.defaultSets, exercise.defaultTarget, exercise.defaultRestSeconds, exercise.defaultTempo, exercise.defaultHoldSeconds, exercise.sideSpecific), mediaStatus = ExerciseMediaStatus.valueOf(exercise.mediaStatus), thumbnailUri = exercise.thumbnailUri, demoUri = exercise.demoUri, favorite = isFavorite, recent = isRecent, custom = exercise.isCustom, creatorAccountId = exercise.creatorAccountId, tags = exercise.tags.list(), visibility = ExerciseVisibility.valueOf(exercise.visibility), visibleModelIds = exercise.visibleModelIds.list().toSet(), archived = !exercise.active)

/**
 * The first rule that fails decides the message. The name length is measured after trimming, so "
 * A " counts as 1 character and fails.
 */
private fun CustomExerciseDraft.validationError(): String? = when {
    name.trim().length !in 2..120 -> "Exercise name must contain 2–120 characters."
    primaryMuscle.isBlank() -> "Choose a primary muscle."
    equipment.isBlank() -> "Choose equipment."
    movementPattern.trim().isBlank() -> "Add a movement pattern."
    execution.trim().isBlank() -> "Add execution instructions."
    defaults.sets !in 1..20 -> "Sets must be between 1 and 20."
    defaults.target.trim().isBlank() -> "Add a rep, time, or distance target."
    defaults.restSeconds !in 0..1_800 -> "Rest must be between 0 and 1,800 seconds."
    visibility == ExerciseVisibility.SelectedModels && visibleModelIds.isEmpty() -> "Choose at least one model for selected-model visibility."
    else -> null
}

/**
 * A custom exercise always has exactly the draft's one mode. Secondary muscles that match the
 * primary muscle, ignoring case, are dropped. Blank optional texts get fixed default wording, and
 * media starts as Pending.
 */
private fun CustomExerciseDraft.toExercise(id: String, accountId: String) = Exercise(id = id, name = name.trim(), aliases = aliases.cleaned(), modes = setOf(mode), primaryMuscle = primaryMuscle.trim(), secondaryMuscles = secondaryMuscles.cleaned().filterNot { it.equals(primaryMuscle.trim(), ignoreCase = true) }, equipment = equipment.trim(), movementPattern = movementPattern.trim(), difficulty = difficulty, description = description.trim().ifBlank { "Coach-created ${movementPattern.trim().lowercase()} exercise." }, setup = setup.trim().ifBlank { "Set up in a stable position and choose a pain-free range." }, execution = execution.trim(), breathing = breathing.trim().ifBlank { "Breathe continuously and exhale through the effort." }, commonMistakes = commonMistakes.trim().ifBlank { "Rushing the range or losing the intended alignment." }, safety = safety.trim().ifBlank { "Stop for sharp pain, dizziness, numbness, or loss of control." }, defaults = defaults, mediaStatus = ExerciseMediaStatus.Pending, thumbnailUri = thumbnailUri, demoUri = demoUri, custom = true, creatorAccountId = accountId, tags = tags.cleaned(), visibility = visibility, visibleModelIds = visibleModelIds)

/**
 * An exercise with no modes becomes a Gym draft. Otherwise the draft takes the first mode in the
 * set's iteration order.
 */
private fun Exercise.toDraft() = CustomExerciseDraft(id, name, aliases, modes.firstOrNull() ?: WorkoutMode.Gym, primaryMuscle, secondaryMuscles, equipment, movementPattern, difficulty, description, setup, execution, breathing, commonMistakes, safety, defaults, tags, visibility, visibleModelIds, thumbnailUri, demoUri)

/**
 * Entries are trimmed, blanks are removed, duplicates are removed and the first 30 are kept. For
 * example, [" a", "a", "", "b"] becomes ["a", "b"].
 */
private fun List<String>.cleaned() = map(String::trim).filter(String::isNotBlank).distinct().take(30)
