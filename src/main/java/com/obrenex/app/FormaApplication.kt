/*
 * Gives WorkManager a configuration built on the Hilt worker factory, so workers can receive
 * injected dependencies.
 */
package com.obrenex.app

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
class FormaApplication : Hilt_FormaApplication(), Configuration.Provider {
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * Reading this before Hilt injects workerFactory throws, because the lateinit field is not yet
     * set.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
}
