/*
 * Holds the exercise catalog screen's state as an immutable value. reduce applies one event and
 * returns a new copy, and toUiState derives the filtered, sorted list the screen shows. Favorites
 * and recents are stored only as ids and are checked against the catalog when it loads. Callers
 * feed events to reduce in order and render from toUiState on the latest state.
 */
package com.obrenex.shared

data class RostamExerciseCatalogState(
    val catalog: List<RostamExercise> = emptyList(),
    val mode: RostamWorkoutMode = RostamWorkoutMode.Home,
    val text: String = "",
    val muscle: String? = null,
    val equipment: String? = null,
    val favoritesOnly: Boolean = false,
    val recentOnly: Boolean = false,
    val favoriteIds: Set<String> = emptySet(),
    val recentIds: List<String> = emptyList(),
    val selectedExerciseId: String? = null,
    val loading: Boolean = true,
    val error: String? = null
) {
    /**
     * Loaded drops favorite and recent ids that are absent from the new catalog and keeps at most
     * 30 unique recents in first-seen order. ModeSelected resets the search, filters and selection
     * but keeps favorites and recents.
     */
    fun reduce(event: RostamExerciseCatalogEvent): RostamExerciseCatalogState = when (event) {
        is RostamExerciseCatalogEvent.Loaded -> copy(
            catalog = event.catalog,
            favoriteIds = event.favoriteIds.intersect(event.catalog.map(RostamExercise::id).toSet()),
            recentIds = event.recentIds.filter { id -> event.catalog.any { it.id == id } }.distinct().take(30),
            loading = false,
            error = null
        )
        is RostamExerciseCatalogEvent.LoadFailed -> copy(loading = false, error = event.message)
        is RostamExerciseCatalogEvent.ModeSelected -> copy(
            mode = event.mode,
            text = "",
            muscle = null,
            equipment = null,
            favoritesOnly = false,
            recentOnly = false,
            selectedExerciseId = null
        )
        is RostamExerciseCatalogEvent.SearchChanged -> copy(text = event.text)
        is RostamExerciseCatalogEvent.MuscleSelected -> copy(muscle = event.muscle)
        is RostamExerciseCatalogEvent.EquipmentSelected -> copy(equipment = event.equipment)
        // The two toggles exclude each other: either toggle always clears the other flag.
        RostamExerciseCatalogEvent.ToggleFavorites -> copy(favoritesOnly = !favoritesOnly, recentOnly = false)
        RostamExerciseCatalogEvent.ToggleRecent -> copy(recentOnly = !recentOnly, favoritesOnly = false)
        // The search text and the selected exercise are left as they are.
        RostamExerciseCatalogEvent.ClearFilters -> copy(
            muscle = null,
            equipment = null,
            favoritesOnly = false,
            recentOnly = false
        )
        is RostamExerciseCatalogEvent.Opened -> copy(
            selectedExerciseId = event.id,
            recentIds = (listOf(event.id) + recentIds).distinct().take(30)
        )
        // Closing leaves recents unchanged. Only Opened adds to them, moving the id to the front,
        // so recents [b, a] become [a, b] after opening a.
        RostamExerciseCatalogEvent.Closed -> copy(selectedExerciseId = null)
        is RostamExerciseCatalogEvent.FavoriteToggled -> copy(
            favoriteIds = if (event.id in favoriteIds) favoriteIds - event.id else favoriteIds + event.id
        )
    }

    /**
     * Archived exercises and those outside the current mode are hidden. The trimmed query matches
     * any search value as a case-insensitive substring, and a muscle filter matches primary or
     * secondary muscles. Favorites sort first, then recents, then names ignoring case.
     */
    fun toUiState(): RostamExerciseLibraryState {
        // A set makes the per-exercise recent check cheap.
        val recent = recentIds.toSet()
        val query = text.trim().lowercase()
        val filtered = catalog
            .asSequence()
            .filterNot(RostamExercise::archived)
            .filter { mode in it.modes }
            .filter { query.isEmpty() || it.searchValues().any { value -> value.lowercase().contains(query) } }
            .filter { muscle == null || it.primaryMuscle == muscle || muscle in it.secondaryMuscles }
            .filter { equipment == null || it.equipment == equipment }
            .filter { !favoritesOnly || it.id in favoriteIds }
            .filter { !recentOnly || it.id in recent }
            .map { it.withFlags(it.id in favoriteIds, it.id in recent) }
            .sortedWith(compareByDescending<RostamExercise> { it.favorite }.thenByDescending { it.recent }.thenBy { it.name.lowercase() })
            .toList()

        // The selection is looked up in the whole catalog, so it still resolves when filters or
        // archiving hide it from the list.
        return RostamExerciseLibraryState(
            mode = mode,
            text = text,
            muscle = muscle,
            equipment = equipment,
            favoritesOnly = favoritesOnly,
            recentOnly = recentOnly,
            exercises = filtered,
            syncing = loading,
            lastError = error,
            selectedExercise = selectedExerciseId
                ?.let { id -> catalog.firstOrNull { it.id == id } }
                ?.withFlags(selectedExerciseId in favoriteIds, selectedExerciseId in recent)
        )
    }
}
