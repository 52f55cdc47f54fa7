package com.obrenex.shared

actual fun platformName(): String = "Android"

/**
 * On Android these return empty results and saves do nothing, so favorites, recents and accounts
 * are not kept between launches.
 */
internal actual suspend fun loadPlatformExerciseCatalog(): List<RostamExercise> = emptyList()

internal actual fun loadFavoriteExerciseIds(accountId: String): Set<String> = emptySet()

internal actual fun loadRecentExerciseIds(accountId: String): List<String> = emptyList()

internal actual fun saveFavoriteExerciseIds(accountId: String, ids: Set<String>) = Unit

internal actual fun saveRecentExerciseIds(accountId: String, ids: List<String>) = Unit

internal actual fun loadPersistedAccounts(): List<RostamSavedAccount> = emptyList()

/**
 * Returns the uri unchanged.
 */
actual fun platformAssetUri(uri: String?): String? = uri

internal actual fun savePersistedAccounts(accounts: List<RostamSavedAccount>) = Unit
