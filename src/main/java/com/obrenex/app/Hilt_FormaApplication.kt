/*
 * Gives the application one lazily built dependency graph and installs the worker factory before
 * the rest of start-up runs.
 */
package com.obrenex.app

import android.app.Application

/**
 * What Hilt's code generator would write for @HiltAndroidApp: it owns the singleton graph and
 * injects FormaApplication's fields before Application.onCreate runs.
 */
abstract class Hilt_FormaApplication : Application() {
    /**
     * Built on first access and kept for the life of the application. Hilt_MainActivity reaches it
     * through the application.
     */
    internal val singletonComponent: FormaSingletonComponent by lazy { FormaSingletonComponent(this) }

    override fun onCreate() {
        (this as FormaApplication).workerFactory = singletonComponent.hiltWorkerFactory()
        // Runs after workerFactory is set, so the factory is in place for anything that runs
        // during or after start-up.
        super.onCreate()
    }
}
