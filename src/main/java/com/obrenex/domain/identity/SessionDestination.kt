/*
 * Closed set of session states, so a when expression over it must cover every case.
 */
package com.obrenex.domain.identity

import com.obrenex.core.model.AppRole

sealed interface SessionDestination {
    data object Loading : SessionDestination
    data object SignIn : SessionDestination
    data object Invitation : SessionDestination
    data class Onboarding(val role: AppRole) : SessionDestination
    /**
     * Only Ready carries the authenticated user alongside its role.
     */
    data class Ready(val role: AppRole, val user: AuthenticatedUser) : SessionDestination
    data class Blocked(val message: String) : SessionDestination
}
