/*
 * Builds the exercise catalogue once from a bundled JSON asset. It checks that the imported list
 * is large enough and has unique ids, then merges it with the curated exercises; every later
 * load() call returns that same merged list.
 */
package com.obrenex.core.exercise

import android.content.Context
import com.obrenex.domain.exercise.Exercise
import org.json.JSONArray

class AssetBundledExerciseCatalog(context: Context) : BundledExerciseCatalog {
    private val assets = context.applicationContext.assets
    /**
     * The synchronized lazy makes concurrent first calls parse the asset only once. If reading,
     * parsing or a require check throws, the exception leaves load() and nothing is cached, so the
     * next call tries again.
     */
    private val catalogue by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        assets.open(CataloguePath).bufferedReader().use { reader ->
            JSONArray(reader.readText()).objects().map { it.toExercise() }
        }.also { imported ->
            require(imported.size >= MinimumImportedExercises) {
                "Imported exercise catalogue is incomplete: ${imported.size}"
            }
            // Unique ids matter because the merge indexes imports by id with associateBy, where a
            // duplicate would silently hide one entry.
            require(imported.map(Exercise::id).distinct().size == imported.size) {
                "Imported exercise identifiers are not unique"
            }
        }.let { imported -> mergeCuratedAndImported(BundledExercises.items, imported) }
    }

    override fun load(): List<Exercise> = catalogue

    private companion object {
        const val CataloguePath = "exercise_catalog/free-exercise-db.json"
        /**
         * Fewer than 800 parsed entries is treated as a truncated or wrong asset and fails the
         * load.
         */
        const val MinimumImportedExercises = 800
    }
}
