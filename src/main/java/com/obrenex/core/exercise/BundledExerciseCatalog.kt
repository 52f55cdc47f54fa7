/*
 * Declares the source of the exercise list and the helpers that build it: JSON parsing of imported
 * entries and the merge with curated ones. The merge pairs each curated exercise with one imported
 * entry, first through the explicit id map and else by a unique normalised name. It then copies
 * that entry's media, aliases, modes and tags onto the curated exercise and drops the matched
 * import. The combined list is sorted by lowercase name.
 */
package com.obrenex.core.exercise

import com.obrenex.domain.exercise.Exercise
import com.obrenex.domain.exercise.ExerciseDefaults
import com.obrenex.domain.exercise.ExerciseDifficulty
import com.obrenex.domain.exercise.ExerciseMediaStatus
import com.obrenex.domain.exercise.WorkoutMode
import kotlin.text.Regex
import org.json.JSONArray
import org.json.JSONObject

interface BundledExerciseCatalog {
    fun load(): List<Exercise>
}

// Curated exercise id -> id of the imported exercise whose media it uses.
val CuratedMediaSourceById: Map<String, String> = mapOf(
    "push-up" to "fedb-pushups",
    "glute-bridge" to "fedb-butt-lift-bridge",
    "forearm-plank" to "fedb-plank",
    "side-plank" to "fedb-side-bridge",
    "split-squat" to "fedb-split-squats",
    "mountain-climber" to "fedb-mountain-climbers",
    "superman-hold" to "fedb-superman",
    "bicycle-crunch" to "fedb-air-bike",
    "band-overhead-press" to "fedb-shoulder-press-with-bands",
    "barbell-back-squat" to "fedb-barbell-squat",
    "barbell-bench-press" to "fedb-barbell-bench-press-medium-grip",
    "seated-cable-row" to "fedb-seated-cable-rows",
    "leg-extension" to "fedb-leg-extensions",
    "face-pull" to "fedb-face-pull",
    "smith-split-squat" to "fedb-smith-single-leg-split-squat",
    "treadmill-incline-walk" to "fedb-walking-treadmill",
    "rowing-machine" to "fedb-rowing-stationary",
    "barbell-front-squat" to "fedb-front-squat-clean-grip",
    "barbell-romanian-deadlift" to "fedb-romanian-deadlift",
    "chest-supported-dumbbell-row" to "fedb-dumbbell-incline-row",
    "seated-dumbbell-shoulder-press" to "fedb-seated-dumbbell-press",
    "cable-triceps-pressdown" to "fedb-triceps-pushdown",
    "cable-biceps-curl" to "fedb-standing-biceps-cable-curl",
    "standing-calf-raise-machine" to "fedb-standing-calf-raises",
    "lying-leg-curl" to "fedb-lying-leg-curls",
    "pec-deck" to "fedb-butterfly",
    "reverse-pec-deck" to "fedb-reverse-machine-flyes",
    "stationary-bike" to "fedb-bicycling-stationary",
)

/**
 * Curated fields such as id, name, text and defaults always win; only media, aliases, modes and
 * tags come from the matched import.
 */
fun mergeCuratedAndImported(curated: List<Exercise>, imported: List<Exercise>): List<Exercise> {
    val importedByName = imported.groupBy { it.name.normalizedName() }
    val importedById = imported.associateBy { it.id }
    val excludedImportedIds = mutableSetOf<String>()
    val merged = curated.map { exercise ->
        val source = CuratedMediaSourceById[exercise.id]?.let(importedById::get)
            ?: importedByName[exercise.name.normalizedName()]?.singleOrNull()
        if (source == null) {
            exercise
        } else {
            // Two curated exercises may share one source: both get its media, and it is excluded
            // only once.
            excludedImportedIds += source.id
            exercise.copy(
                aliases = (exercise.aliases + source.aliases).distinct(),
                modes = exercise.modes + source.modes,
                mediaStatus = ExerciseMediaStatus.Ready,
                thumbnailUri = source.thumbnailUri,
                demoUri = source.demoUri,
                tags = (exercise.tags + source.tags).distinct(),
            )
        }
    }
    // Lowercasing keeps letter case from affecting order. sortedBy is stable, so entries with the
    // same lowercase name keep curated-before-imported order.
    return (merged + imported.filterNot { it.id in excludedImportedIds })
        .sortedBy { it.name.lowercase() }
}

/**
 * Every field read with getString or getInt is required, and a missing key throws JSONException.
 * An unknown difficulty or mode name makes valueOf throw IllegalArgumentException. Only tempo,
 * holdSeconds and sideSpecific are optional: absent gives null, null and false respectively.
 * Imported entries are always marked Ready.
 */
internal fun JSONObject.toExercise(): Exercise {
    val defaults = getJSONObject("defaults")
    return Exercise(
        id = getString("id"),
        name = getString("name"),
        aliases = stringList("aliases"),
        modes = stringList("modes").mapTo(LinkedHashSet()) { WorkoutMode.valueOf(it) },
        primaryMuscle = getString("primaryMuscle"),
        secondaryMuscles = stringList("secondaryMuscles"),
        equipment = getString("equipment"),
        movementPattern = getString("movementPattern"),
        difficulty = ExerciseDifficulty.valueOf(getString("difficulty")),
        description = getString("description"),
        setup = getString("setup"),
        execution = getString("execution"),
        breathing = getString("breathing"),
        commonMistakes = getString("commonMistakes"),
        safety = getString("safety"),
        defaults = ExerciseDefaults(
            sets = defaults.getInt("sets"),
            target = defaults.getString("target"),
            restSeconds = defaults.getInt("restSeconds"),
            tempo = defaults.nullableString("tempo"),
            holdSeconds = if (defaults.has("holdSeconds")) defaults.getInt("holdSeconds") else null,
            sideSpecific = defaults.optBoolean("sideSpecific", false),
        ),
        mediaStatus = ExerciseMediaStatus.Ready,
        thumbnailUri = getString("thumbnailUri"),
        demoUri = getString("demoUri"),
        tags = stringList("tags"),
    )
}

/**
 * A missing key throws; element order is kept as in the JSON array.
 */
private fun JSONObject.stringList(key: String): List<String> {
    val array = getJSONArray(key)
    return List(array.length()) { array.getString(it) }
}

internal fun JSONArray.objects(): List<JSONObject> = List(length()) { getJSONObject(it) }

/**
 * A key that is absent and a key whose value is JSON null both give null.
 */
private fun JSONObject.nullableString(key: String): String? = if (isNull(key) || has(key).not()) null else getString(key)

/**
 * Lowercases and strips every run of characters outside a–z and 0–9, e.g. "Barbell Bench Press
 * (Medium Grip)" becomes "barbellbenchpressmediumgrip". Accented letters are removed as well.
 */
private fun String.normalizedName(): String = lowercase().replace(Regex("[^a-z0-9]+"), "")
