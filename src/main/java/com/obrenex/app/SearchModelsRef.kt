/*
 * Exposes the models view model's search as a callback taking the query string.
 */
package com.obrenex.app

import com.obrenex.feature.modelworkspace.ModelsViewModel

internal class SearchModelsRef(
    private val viewModel: ModelsViewModel,
) : (String) -> Unit {
    override fun invoke(query: String) = viewModel.search(query)
}
