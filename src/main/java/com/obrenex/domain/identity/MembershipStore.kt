/*
 * Exposes the active membership and pending invitation as nullable flows, each with a suspend
 * setter that also accepts null.
 */
package com.obrenex.domain.identity

import kotlinx.coroutines.flow.Flow

interface MembershipStore {
    val activeMembership: Flow<RedeemedMembership?>
    val pendingInvitation: Flow<InvitationToken?>

    suspend fun setActiveMembership(membership: RedeemedMembership?)
    suspend fun setPendingInvitation(token: InvitationToken?)
}
