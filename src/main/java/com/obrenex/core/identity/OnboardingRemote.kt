package com.obrenex.core.identity

import com.obrenex.domain.identity.IdentityResult
import com.obrenex.domain.identity.OnboardingStatus
import com.obrenex.domain.identity.StudentOnboardingDraft

/**
 * The remote side of student onboarding.
 *
 * Each method returns an [IdentityResult] of a typed domain value.
 */
interface OnboardingRemote {
    /** Submits an onboarding draft for the given membership. */
    suspend fun submit(membershipId: String, draft: StudentOnboardingDraft): IdentityResult<OnboardingStatus>

    /** Approves a student membership's onboarding. */
    suspend fun approve(studentMembershipId: String): IdentityResult<Unit>
}
