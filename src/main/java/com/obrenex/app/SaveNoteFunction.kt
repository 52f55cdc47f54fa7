/*
 * Adapts the view model's saveNote into a no-argument function value.
 */
package com.obrenex.app

import com.obrenex.feature.modelworkspace.ModelProfileViewModel

internal class SaveNoteFunction(
    private val viewModel: ModelProfileViewModel,
) : () -> Unit {
    // The returned Job is discarded.
    override fun invoke() {
        viewModel.saveNote()
    }
}
