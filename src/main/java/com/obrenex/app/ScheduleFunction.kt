/*
 * Adapts the view model's schedule call into a function taking a LocalDate, forwarding the date
 * unchanged.
 */
package com.obrenex.app

import com.obrenex.feature.modelworkspace.ModelProfileViewModel

import java.time.LocalDate

internal class ScheduleFunction(
    private val viewModel: ModelProfileViewModel,
) : (LocalDate) -> Unit {
    // The returned Job is discarded.
    override fun invoke(value: LocalDate) {
        viewModel.schedule(value)
    }
}
