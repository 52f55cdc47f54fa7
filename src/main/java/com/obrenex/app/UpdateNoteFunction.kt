/*
 * Adapts updateNote into a one-argument function value that forwards each note string unchanged.
 */
package com.obrenex.app

import com.obrenex.feature.modelworkspace.ModelProfileViewModel

internal class UpdateNoteFunction(
    private val viewModel: ModelProfileViewModel,
) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.updateNote(value)
}
