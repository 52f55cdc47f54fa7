package com.obrenex.feature.messaging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * modelClass is ignored, so the cast only holds when T is requested.
 */
internal fun <T : ViewModel> factoryOf(creator: () -> T): ViewModelProvider.Factory =
    object : ViewModelProvider.Factory { @Suppress("UNCHECKED_CAST") override fun <V : ViewModel> create(modelClass: Class<V>): V = creator() as V }
