/*
 * Adapts the view model's clearMessage into a no-argument function value.
 */
package com.obrenex.app

import com.obrenex.feature.modelworkspace.ModelProfileViewModel

internal class ClearMessageFunction(
    private val viewModel: ModelProfileViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.clearMessage()
}
