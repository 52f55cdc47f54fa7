/*
 * Observes the onboarding record, saves drafts, submits for review and approves students by
 * membership id.
 */
package com.obrenex.domain.identity

import kotlinx.coroutines.flow.Flow

interface OnboardingRepository {
    val record: Flow<OnboardingRecord>
    suspend fun saveDraft(draft: StudentOnboardingDraft)
    suspend fun submitForReview(): IdentityResult<Unit>
    suspend fun approveStudent(studentMembershipId: String): IdentityResult<Unit>
}
