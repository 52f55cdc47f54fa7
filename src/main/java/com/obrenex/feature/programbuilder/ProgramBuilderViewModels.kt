/*
 * Adapts a creator lambda into a ViewModelProvider.Factory.
 */
package com.obrenex.feature.programbuilder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal fun <T : ViewModel> factoryOf(creator: () -> T): ViewModelProvider.Factory =
    object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <V : ViewModel> create(modelClass: Class<V>): V = creator() as V
    }
