/*
 * Provides the messaging Room database and a repository built from it and the participant
 * bootstrap, both as singletons.
 */
package com.obrenex.app.di

import android.content.Context
import androidx.room.Room
import com.obrenex.core.messaging.MessagingDatabase
import com.obrenex.core.messaging.RoomMessagingRepository
import com.obrenex.domain.messaging.MessagingBootstrap
import com.obrenex.domain.messaging.MessagingRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object MessagingModule {
    /**
     * No migrations are registered. A schema version change without one added here makes Room fail
     * when it opens an older database.
     */
    @Provides
    @Singleton
    fun messagingDatabase(@ApplicationContext context: Context): MessagingDatabase = Room.databaseBuilder(
        context,
        MessagingDatabase::class.java,
        "forma-messaging.db",
    ).build()

    /**
     * The bootstrap comes from EnvironmentModule and carries the participant list.
     */
    @Provides
    @Singleton
    fun messagingRepository(
        database: MessagingDatabase,
        bootstrap: MessagingBootstrap,
    ): MessagingRepository = RoomMessagingRepository(database, bootstrap)
}
