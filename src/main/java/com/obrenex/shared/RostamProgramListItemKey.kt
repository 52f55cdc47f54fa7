package com.obrenex.shared

/** Maps a lazy list index to the stable key of the program at that position. */
class RostamProgramListItemKey(
    private val key: (RostamCoachProgramSummary) -> Any,
    private val items: List<RostamCoachProgramSummary>,
) : (Int) -> Any {
    /**
     * Compose lazy lists require each key to be unique, so the key function must not repeat a
     * value across programs.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
