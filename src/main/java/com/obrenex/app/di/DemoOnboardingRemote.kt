/*
 * Answers every onboarding submission with Approved and every approval with success, ignoring the
 * membership id and the draft.
 */
package com.obrenex.app.di

import com.obrenex.core.identity.OnboardingRemote
import com.obrenex.domain.identity.IdentityResult
import com.obrenex.domain.identity.OnboardingStatus
import com.obrenex.domain.identity.StudentOnboardingDraft

internal class DemoOnboardingRemote : OnboardingRemote {
    override suspend fun submit(membershipId: String, draft: StudentOnboardingDraft) =
        IdentityResult.Success(OnboardingStatus.Approved)

    override suspend fun approve(studentMembershipId: String) = IdentityResult.Success(Unit)
}
