/*
 * Defines exactly four connection states; their ordinals and entries order follow the declaration
 * order.
 */
package com.obrenex.shared

enum class RostamConnectionState {
    Online,
    OfflineCached,
    Syncing,
    SyncFailed,
}
