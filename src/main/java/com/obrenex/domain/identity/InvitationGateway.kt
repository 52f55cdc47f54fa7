/*
 * preview reads an invitation's details; redeem exchanges the same token for a membership.
 */
package com.obrenex.domain.identity

interface InvitationGateway {
    suspend fun preview(token: InvitationToken): IdentityResult<InvitationPreview>
    suspend fun redeem(token: InvitationToken): IdentityResult<RedeemedMembership>
}
