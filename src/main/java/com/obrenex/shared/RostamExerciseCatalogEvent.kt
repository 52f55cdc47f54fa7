/*
 * Models every event an exercise catalog receives: user actions such as opening, searching,
 * filtering and toggling favorites, plus load outcomes. Being sealed, a when over it can cover all
 * cases without else.
 */
package com.obrenex.shared

sealed interface RostamExerciseCatalogEvent {
    data class Opened(val id: String) : RostamExerciseCatalogEvent
    data object Closed : RostamExerciseCatalogEvent
    data class SearchChanged(val text: String) : RostamExerciseCatalogEvent
    data class MuscleSelected(val muscle: String?) : RostamExerciseCatalogEvent
    data class EquipmentSelected(val equipment: String?) : RostamExerciseCatalogEvent
    data class ModeSelected(val mode: RostamWorkoutMode) : RostamExerciseCatalogEvent
    data object ToggleFavorites : RostamExerciseCatalogEvent
    data object ToggleRecent : RostamExerciseCatalogEvent
    data object ClearFilters : RostamExerciseCatalogEvent
    data class FavoriteToggled(val id: String) : RostamExerciseCatalogEvent
    /**
     * Favorites and recents default to empty, so a catalog alone can be loaded; recents are a
     * list, which keeps their order and any repeats.
     */
    data class Loaded(
        val catalog: List<RostamExercise>,
        val favoriteIds: Set<String> = emptySet(),
        val recentIds: List<String> = emptyList(),
    ) : RostamExerciseCatalogEvent
    data class LoadFailed(val message: String) : RostamExerciseCatalogEvent
}
