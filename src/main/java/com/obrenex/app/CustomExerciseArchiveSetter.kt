package com.obrenex.app

/**
 * Two arguments; id and archived keep their order when passed to setArchived.
 */
internal class CustomExerciseArchiveSetter(
    private val viewModel: com.obrenex.feature.exerciselibrary.CustomExerciseManagerViewModel,
) : (String, Boolean) -> Unit {
    override fun invoke(id: String, archived: Boolean) {
        viewModel.setArchived(
            id, archived
        )
    }
}
