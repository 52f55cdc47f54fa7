/*
 * Android versions of the shared platform hooks: the name is fixed and asset URIs pass through
 * unchanged. The catalog, favorite and recent ids, and saved accounts all load empty, and each
 * save does nothing.
 */
package com.obrenex.shared

fun platformName(): String = "Android"

internal suspend fun loadPlatformExerciseCatalog(): List<RostamExercise> = emptyList()

internal fun loadFavoriteExerciseIds(accountId: String): Set<String> = emptySet()

internal fun loadRecentExerciseIds(accountId: String): List<String> = emptyList()

internal fun saveFavoriteExerciseIds(accountId: String, ids: Set<String>) = Unit

internal fun saveRecentExerciseIds(accountId: String, ids: List<String>) = Unit

internal fun loadPersistedAccounts(): List<RostamSavedAccount> = emptyList()

fun platformAssetUri(uri: String?): String? = uri

internal fun savePersistedAccounts(accounts: List<RostamSavedAccount>) = Unit
