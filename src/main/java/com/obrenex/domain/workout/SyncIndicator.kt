/*
 * Four sync states: online, offline with cached data, syncing, or failed.
 */
package com.obrenex.domain.workout

enum class SyncIndicator { Online, OfflineCached, Syncing, Failed }
