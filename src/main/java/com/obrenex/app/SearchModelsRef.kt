package com.obrenex.app

import com.obrenex.feature.modelworkspace.ModelsViewModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Each query string, including an empty one, is forwarded unchanged to search.
 */
private class SearchModelsRef(viewModel: ModelsViewModel) :
    FunctionReferenceImpl(1, viewModel, ModelsViewModel::class.java, "search", "search(Ljava/lang/String;)V", 0),
    Function1<String, Unit> {
    override fun invoke(query: String) = (receiver as ModelsViewModel).search(query)
}
