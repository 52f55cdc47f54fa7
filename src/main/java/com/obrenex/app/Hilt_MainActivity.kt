/*
 * Injects MainActivity once from the application's component when the activity first gets a
 * context.
 */
package com.obrenex.app

import androidx.activity.ComponentActivity

/**
 * What Hilt's code generator would write for @AndroidEntryPoint: MainActivity's fields are injected
 * from the application's singleton graph as soon as a context is available, which is during
 * super.onCreate.
 */
abstract class Hilt_MainActivity : ComponentActivity() {
    /**
     * Stops a second injection if the context listener fires again.
     */
    private var injected = false

    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (application as Hilt_FormaApplication).singletonComponent.injectMainActivity(this as MainActivity)
            }
        }
    }
}
