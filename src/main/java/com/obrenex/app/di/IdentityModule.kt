/*
 * Binds one IdentityPreferences instance as both MembershipStore and OnboardingRepository. That
 * instance is built with the OnboardingRemote supplied by EnvironmentModule.
 */
package com.obrenex.app.di

import android.content.Context
import com.obrenex.core.identity.IdentityPreferences
import com.obrenex.core.identity.OnboardingRemote
import com.obrenex.domain.identity.MembershipStore
import com.obrenex.domain.identity.OnboardingRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object IdentityModule {
    /**
     * Singleton scope makes the two interface bindings below share one object.
     */
    @Provides
    @Singleton
    fun preferences(
        @ApplicationContext context: Context,
        remote: OnboardingRemote,
    ): IdentityPreferences = IdentityPreferences(context, remote)

    /**
     * Unscoped, but it returns the singleton preferences object. The workout remote and the
     * identity service read membership through this same instance.
     */
    @Provides
    fun membershipStore(preferences: IdentityPreferences): MembershipStore = preferences

    @Provides
    fun onboardingRepository(preferences: IdentityPreferences): OnboardingRepository = preferences
}
