/*
 * Four connection states; each TodaySnapshot records exactly one in its connection field.
 */
package com.obrenex.core.model

enum class ConnectionState {
    Online,
    OfflineCached,
    Syncing,
    SyncFailed,
}
