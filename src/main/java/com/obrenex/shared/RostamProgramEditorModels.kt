/*
 * Applies editor events to an immutable program-editing state and returns a new state each time.
 * reduce dispatches on the event, and most structural edits go through editProgram. editProgram
 * runs a transform on the program, resets it to Draft, recounts exercises and clears any message
 * and validation. Events that cannot be applied set a message instead. New ids come from uniqueId
 * or duplicateNode, which check every id already in the program, group ids included. Validation
 * runs on Validate and again before Assigned, which publishes a new version only when the program
 * is valid and a model matches.
 */
package com.obrenex.shared

fun RostamProgramEditorState.reduce(event: RostamProgramEditorEvent): RostamProgramEditorState {
    val program = this.program
    // Each branch returns a copy of the state. When program is null, the editProgram branches
    // return the state unchanged, while Validate and Assigned report "Program not found" through
    // validateProgram.
    return when (event) {
        is RostamProgramEditorEvent.DetailsChanged -> editProgram { current ->
            current.copy(
                name = event.name.ifBlank { "Untitled program" },
                description = event.description,
                goal = event.goal,
                difficulty = event.difficulty,
                durationWeeks = event.durationWeeks.coerceIn(1, 52),
                workoutDayName = event.workoutDayName.ifBlank { "Workout 1" },
                startDate = event.startDate,
                endDate = event.endDate,
            )
        }
        is RostamProgramEditorEvent.ExerciseAdded -> editProgram { current ->
            current.mapSections { section ->
                if (section.id != event.sectionId) return@mapSections section
                // Only the section whose id matches gets the exercise. Its id is made unique
                // across the whole program, so "squat" becomes "squat-2" if taken. Its section
                // field is overwritten with the section's type. If no section matches, the program
                // is unchanged, but editProgram still resets it to Draft.
                section.copy(exercises = section.exercises + event.exercise.copy(
                    id = current.uniqueId(event.exercise.id),
                    section = section.type,
                ))
            }
        }
        is RostamProgramEditorEvent.ExerciseUpdated -> editProgram { current ->
            current.mapExercises { exercise ->
                if (exercise.id != event.exercise.id) exercise else event.exercise.sanitized()
            }
        }
        is RostamProgramEditorEvent.ExerciseDuplicated -> editProgram { current ->
            current.mapSections { section ->
                val exercise = section.exercises.firstOrNull { it.id == event.exerciseId }
                    ?: return@mapSections section
                // The copy goes at the end of the same section, with an id based on "<id>-copy".
                // Its group is cleared so it does not join the original's group, which would
                // otherwise grow, for example a superset to three members.
                section.copy(
                    exercises = section.exercises + exercise.copy(
                        id = current.uniqueId("${exercise.id}-copy"),
                        groupId = null,
                        groupType = null,
                    ),
                )
            }
        }
        is RostamProgramEditorEvent.ExerciseRemoved -> editProgram { current ->
            current.mapSections { section ->
                section.copy(exercises = section.exercises.filterNot { it.id == event.exerciseId })
            }
        }
        is RostamProgramEditorEvent.ExerciseMoved -> editProgram { current ->
            current.mapSections { section ->
                section.copy(
                    exercises = section.exercises.move(event.exerciseId, event.direction) { it.id },
                )
            }
        }
        is RostamProgramEditorEvent.ExerciseOptionsChanged -> editProgram { current ->
            current.mapExercises { exercise ->
                if (exercise.id != event.exerciseId) exercise
                else exercise.copy(
                    mandatory = event.mandatory,
                    allowSubstitution = event.allowSubstitution,
                )
            }
        }
        is RostamProgramEditorEvent.ExerciseGroupChanged -> editProgram { current ->
            current.groupExercise(event.exerciseId, event.type)
        }
        is RostamProgramEditorEvent.NodeAdded -> when (event.type) {
            // Phases are not added here: only a message is set, and the program and its status are
            // left as they are.
            RostamProgramNodeType.Phase -> copy(
                message = "The web editor uses the program's existing phase",
            )
            // The new week is appended with no days, so validation reports it until a day is
            // added. Its name comes from the count: with 3 weeks it is "Week 4", which can repeat
            // an existing name after removals.
            RostamProgramNodeType.Week -> editProgram { current ->
                val id = current.uniqueId("week")
                current.copy(
                    weeks = current.weeks + RostamProgramWeek(
                        id = id,
                        name = "Week ${current.weeks.size + 1}",
                        days = emptyList(),
                    ),
                )
            }
            // parentId is a week id here. The day starts with one empty section of the requested
            // type. Its weekday cycles by position: 0 existing days gives 1 (Monday), and 7 gives
            // Monday again, which validation flags as a clash.
            RostamProgramNodeType.Day -> editProgram { current ->
                current.copy(weeks = current.weeks.map { week ->
                    if (week.id != event.parentId) return@map week
                    week.copy(days = week.days + RostamProgramDay(
                        id = current.uniqueId("day"),
                        name = "Workout ${week.days.size + 1}",
                        weekday = week.days.size % 7 + 1,
                        weekdayLabel = weekdayLabel(week.days.size % 7 + 1),
                        sections = listOf(
                            RostamProgramSectionNode(
                                id = current.uniqueId("section"),
                                type = event.sectionType,
                                exercises = emptyList(),
                            ),
                        ),
                    ))
                })
            }
            // parentId is a day id here. The new section is appended to that day with no
            // exercises.
            RostamProgramNodeType.Section -> editProgram { current ->
                current.copy(weeks = current.weeks.map { week ->
                    week.copy(days = week.days.map { day ->
                        if (day.id != event.parentId) day
                        else day.copy(
                            sections = day.sections + RostamProgramSectionNode(
                                id = current.uniqueId("section"),
                                type = event.sectionType,
                                exercises = emptyList(),
                            ),
                        )
                    })
                })
            }
        }
        is RostamProgramEditorEvent.NodeRenamed -> editProgram { current ->
            current.renameNode(event.type, event.nodeId, event.name)
        }
        is RostamProgramEditorEvent.NodeMoved -> editProgram { current ->
            current.moveNode(event.type, event.nodeId, event.direction)
        }
        is RostamProgramEditorEvent.NodeDuplicated -> editProgram { current ->
            current.duplicateNode(event.type, event.nodeId)
        }
        is RostamProgramEditorEvent.NodeRemoved -> {
            // With no program, the state is returned as is, with no message.
            if (program == null) this
            else {
                // Siblings are counted before removal. An id that is not found counts 0, so it
                // also gets the refusal message rather than a silent no-op.
                val siblingCount = program.siblingCount(event.type, event.nodeId)
                when {
                    // Phase is checked first; siblingCount would report 1 for it anyway.
                    event.type == RostamProgramNodeType.Phase -> copy(
                        message = "The web editor uses the program's existing phase",
                    )
                    // With 1 sibling left the removal is refused, giving for example "A program
                    // must keep at least one week".
                    siblingCount <= 1 -> copy(message = "A program must keep at least one ${event.type.name.lowercase()}")
                    else -> editProgram { current -> current.removeNode(event.type, event.nodeId) }
                }
            }
        }
        // Stores the validation result only; the program and its status are not touched.
        RostamProgramEditorEvent.Validate -> copy(validation = validateProgram(program))
        is RostamProgramEditorEvent.Assigned -> {
            // Validation runs before the model lookup, so an invalid program reports all its
            // errors joined by newlines even when no model is chosen.
            val validation = validateProgram(program)
            // The model is matched by its membershipId against the event's modelId.
            val model = models.firstOrNull { it.membershipId == event.modelId }
            when {
                !validation.valid -> copy(
                    message = validation.errors.joinToString("\n"),
                    validation = validation,
                )
                program == null ->
                    copy(message = "Program not found")
                model == null ->
                    copy(message = "Choose a model")
                else -> {
                    // The version goes up by one, for example 3 to 4. This uses copy instead of
                    // editProgram, so the status becomes Published and is not reset to Draft. The
                    // assigning flag is also cleared.
                    val version = program.version + 1
                    copy(
                        program = program.copy(
                            status = RostamProgramStatus.Published,
                            version = version,
                        ),
                        assigning = false,
                        message = "Assigned version $version to ${model.displayName}",
                        validation = validation,
                    )
                }
            }
        }
        RostamProgramEditorEvent.ClearMessage -> copy(message = null)
    }
}

/**
 * Every edit routed here turns a Published program back into Draft. exerciseCount is recounted
 * over all weeks, days and sections: two days with 3 and 4 exercises give 7. The message and
 * validation are cleared so stale results are not shown.
 */
private fun RostamProgramEditorState.editProgram(
    transform: (RostamCoachProgram) -> RostamCoachProgram,
): RostamProgramEditorState {
    val current = program ?: return this
    val updated = transform(current)
    return copy(
        program = updated.copy(
            status = RostamProgramStatus.Draft,
            exerciseCount = updated.weeks.sumOf { week ->
                week.days.sumOf { day -> day.sections.sumOf { it.exercises.size } }
            },
        ),
        message = null,
        validation = null,
    )
}

/**
 * Applies transform to every section of every day of every week. Callers must return a section
 * unchanged when it does not apply.
 */
private fun RostamCoachProgram.mapSections(
    transform: (RostamProgramSectionNode) -> RostamProgramSectionNode,
): RostamCoachProgram = copy(weeks = weeks.map { week ->
    week.copy(days = week.days.map { day ->
        day.copy(sections = day.sections.map(transform))
    })
})

private fun RostamCoachProgram.mapExercises(
    transform: (RostamCoachProgramExercise) -> RostamCoachProgramExercise,
): RostamCoachProgram = mapSections { section ->
    section.copy(exercises = section.exercises.map(transform))
}

/**
 * Used by ExerciseUpdated to clamp the incoming exercise. Sets go to 1..20, so 25 becomes 20. Rest
 * goes to 0..900 seconds, rpe to 1..10 and rir to 0..10, and a negative weight becomes 0. Null
 * values stay null.
 */
private fun RostamCoachProgramExercise.sanitized(): RostamCoachProgramExercise =
    copy(
        sets = sets.coerceIn(1, 20),
        weightKg = weightKg?.coerceAtLeast(0.0),
        restSeconds = restSeconds.coerceIn(0, 900),
        rpe = rpe?.coerceIn(1, 10),
        rir = rir?.coerceIn(0, 10),
    )

/**
 * First dissolves the whole group the exercise belongs to. Then, if type is not null, it groups
 * consecutive exercises starting at that exercise. Only the section that contains the exercise
 * changes.
 */
private fun RostamCoachProgram.groupExercise(
    exerciseId: String,
    type: RostamExerciseGroupType?,
): RostamCoachProgram = mapSections { section ->
    val firstIndex = section.exercises.indexOfFirst { it.id == exerciseId }
    if (firstIndex < 0) return@mapSections section
    val currentGroupId = section.exercises[firstIndex].groupId
    val ungrouped = section.exercises.map { exercise ->
        if (currentGroupId != null && exercise.groupId == currentGroupId) {
            exercise.copy(groupId = null, groupType = null)
        } else {
            exercise
        }
    }
    // A null type only ungroups.
    if (type == null) return@mapSections section.copy(exercises = ungrouped)
    // A superset takes 2 exercises and a tri-set 3. A circuit takes every exercise from the chosen
    // one to the end: with 5 exercises and the chosen one at index 1, that is 4.
    val size = when (type) {
        RostamExerciseGroupType.Superset -> 2
        RostamExerciseGroupType.TriSet -> 3
        RostamExerciseGroupType.Circuit -> ungrouped.size - firstIndex
    }
    val ids = ungrouped.drop(firstIndex).take(size).map { it.id }
    // If too few exercises follow, only the ungrouping is kept. A superset started on the last
    // exercise takes just 1, for example.
    if (ids.size < if (type == RostamExerciseGroupType.TriSet) 3 else 2) {
        return@mapSections section.copy(exercises = ungrouped)
    }
    // The id is checked against the program before this edit, giving "group", then "group-2", and
    // so on.
    val groupId = uniqueId("group")
    // A group that loses members to the new one is dissolved too, so no partial group is left.
    val pulledGroups = ungrouped.filter { it.id in ids }.mapNotNull { it.groupId }
    section.copy(exercises = ungrouped.map { exercise ->
        if (exercise.id in ids) exercise.copy(groupId = groupId, groupType = type)
        else if (exercise.groupId in pulledGroups) exercise.copy(groupId = null, groupType = null)
        else exercise
    })
}

/**
 * A blank name keeps the current one for weeks and days. Phases cannot be renamed.
 */
private fun RostamCoachProgram.renameNode(
    type: RostamProgramNodeType,
    nodeId: String,
    rawName: String,
): RostamCoachProgram = when (type) {
    RostamProgramNodeType.Phase -> this
    RostamProgramNodeType.Week -> copy(weeks = weeks.map { week ->
        if (week.id == nodeId) week.copy(name = rawName.ifBlank { week.name }) else week
    })
    RostamProgramNodeType.Day -> copy(weeks = weeks.map { week ->
        week.copy(days = week.days.map { day ->
            if (day.id != nodeId) return@map day
            // The name may carry a weekday as "name|weekday".
            val parts = rawName.split("|")
            // "Leg day|3" gives weekday 3 (Wednesday), and "Leg day|9" is clamped to 7. A missing
            // or non-numeric part keeps the current weekday. Parts after the second are ignored.
            val weekday = parts.getOrNull(1)?.toIntOrNull()?.coerceIn(1, 7) ?: day.weekday
            day.copy(
                name = parts.first().ifBlank { day.name },
                weekday = weekday,
                weekdayLabel = weekdayLabel(weekday),
            )
        })
    })
    // For sections, the name selects the type: it must equal a RostamWorkoutSection constant name
    // exactly, otherwise the type is kept. Each exercise's section field is updated to match.
    RostamProgramNodeType.Section -> mapSections { section ->
        if (section.id != nodeId) return@mapSections section
        val sectionType = RostamWorkoutSection.values().firstOrNull { it.name == rawName }
            ?: section.type
        section.copy(
            type = sectionType,
            exercises = section.exercises.map { it.copy(section = sectionType) },
        )
    }
}

/**
 * move is applied to every week, day or section list. Only the list that holds the id changes,
 * because move returns the others as they are, so nodes move only within their parent.
 */
private fun RostamCoachProgram.moveNode(
    type: RostamProgramNodeType,
    nodeId: String,
    direction: Int,
): RostamCoachProgram = when (type) {
    RostamProgramNodeType.Phase -> this
    RostamProgramNodeType.Week -> copy(weeks = weeks.move(nodeId, direction) { it.id })
    RostamProgramNodeType.Day -> copy(weeks = weeks.map { week ->
        week.copy(days = week.days.move(nodeId, direction) { it.id })
    })
    RostamProgramNodeType.Section -> copy(weeks = weeks.map { week ->
        week.copy(days = week.days.map { day ->
            day.copy(sections = day.sections.move(nodeId, direction) { it.id })
        })
    })
}

private fun RostamCoachProgram.duplicateNode(
    type: RostamProgramNodeType,
    nodeId: String,
): RostamCoachProgram {
    // Seeded with every id in the program. Each id minted is added too, so ids created during one
    // duplication never collide: "day-1" gives "day-1-copy", then "day-1-copy-2".
    val usedIds = allIds().toMutableSet()
    fun nextId(base: String): String {
        var candidate = "$base-copy"
        var index = 2
        while (candidate in usedIds) candidate = "$base-copy-${index++}"
        usedIds += candidate
        return candidate
    }
    fun copySection(section: RostamProgramSectionNode): RostamProgramSectionNode =
        section.copy(
            id = nextId(section.id),
            exercises = section.exercises.map { exercise ->
                exercise.copy(
                    id = nextId(exercise.id),
                    groupId = null,
                    groupType = null,
                )
            },
        )
    // The weekday comes from the copy's position, not the source day: index 0 is Monday and index
    // 7 wraps back to Monday.
    fun copyDay(day: RostamProgramDay, index: Int): RostamProgramDay {
        val weekday = index % 7 + 1
        return day.copy(
            id = nextId(day.id),
            name = "${day.name} copy",
            weekday = weekday,
            weekdayLabel = weekdayLabel(weekday),
            sections = day.sections.map(::copySection),
        )
    }
    return when (type) {
        RostamProgramNodeType.Phase -> this
        // The copied week is appended at the end. Its days get weekdays by their position inside
        // it.
        RostamProgramNodeType.Week -> {
            val source = weeks.firstOrNull { it.id == nodeId } ?: return this
            copy(weeks = weeks + source.copy(
                id = nextId(source.id),
                name = "${source.name} copy",
                days = source.days.mapIndexed { index, day -> copyDay(day, index) },
            ))
        }
        RostamProgramNodeType.Day -> copy(weeks = weeks.map { week ->
            val source = week.days.firstOrNull { it.id == nodeId } ?: return@map week
            // The copied day goes last in the same week, with the weekday of that position.
            week.copy(days = week.days + copyDay(source, week.days.size))
        })
        RostamProgramNodeType.Section -> copy(weeks = weeks.map { week ->
            week.copy(days = week.days.map { day ->
                val source = day.sections.firstOrNull { it.id == nodeId } ?: return@map day
                // The copied section is appended to the same day. Its exercises get new ids and
                // lose their grouping.
                day.copy(sections = day.sections + copySection(source))
            })
        })
    }
}

/**
 * Removes every match without checking what remains. reduce guards this with siblingCount.
 */
private fun RostamCoachProgram.removeNode(
    type: RostamProgramNodeType,
    nodeId: String,
): RostamCoachProgram = when (type) {
    RostamProgramNodeType.Phase -> this
    RostamProgramNodeType.Week -> copy(weeks = weeks.filterNot { it.id == nodeId })
    RostamProgramNodeType.Day -> copy(weeks = weeks.map { week ->
        week.copy(days = week.days.filterNot { it.id == nodeId })
    })
    RostamProgramNodeType.Section -> copy(weeks = weeks.map { week ->
        week.copy(days = week.days.map { day ->
            day.copy(sections = day.sections.filterNot { it.id == nodeId })
        })
    })
}

/**
 * Counts the nodes that share a parent with nodeId. For a day it is the days of the first week
 * holding that id, and for a section the sections of the first day holding it. It is 0 when the id
 * is not found.
 */
private fun RostamCoachProgram.siblingCount(
    type: RostamProgramNodeType,
    nodeId: String,
): Int = when (type) {
    RostamProgramNodeType.Phase -> 1
    RostamProgramNodeType.Week -> weeks.size
    RostamProgramNodeType.Day -> weeks.firstOrNull { week ->
        week.days.any { it.id == nodeId }
    }?.days?.size ?: 0
    RostamProgramNodeType.Section -> weeks.asSequence()
        .flatMap { it.days.asSequence() }
        .firstOrNull { day -> day.sections.any { it.id == nodeId } }
        ?.sections
        ?.size
        ?: 0
}

/**
 * Collects readable error messages. The program is valid only when the list is empty.
 */
private fun validateProgram(program: RostamCoachProgram?): RostamProgramValidation {
    if (program == null) return RostamProgramValidation(false, listOf("Program not found"))
    val errors = mutableListOf<String>()
    if (program.name.isBlank()) errors += "Program name is required"
    // Dates are compared as strings.
    if (
        program.startDate.isNotBlank() &&
        program.endDate.isNotBlank() &&
        program.endDate < program.startDate
    ) errors += "End date must be after start date"
    if (program.weeks.isEmpty()) errors += "Add a week"
    program.weeks.forEach { week ->
        if (week.days.isEmpty()) errors += "${week.name} needs a workout day"
        // Weekdays [1, 3, 1] give 2 distinct values for 3 days, so the clash is reported.
        if (week.days.map { it.weekday }.distinct().size != week.days.size) {
            errors += "${week.name} has two workouts on the same weekday"
        }
        week.days.forEach { day ->
            if (day.sections.isEmpty()) errors += "${day.name} needs a section"
            // A day can have sections and still fail here if none of them holds an exercise.
            if (day.sections.sumOf { it.exercises.size } == 0) errors += "${day.name} needs an exercise"
        }
    }
    // Groups are collected across the whole program by groupId. Each group's type is read from its
    // first member.
    program.weeks
        .flatMap { it.days }
        .flatMap { it.sections }
        .flatMap { it.exercises }
        .filter { it.groupId != null }
        .groupBy { it.groupId!! }
        .forEach { (_, exercises) ->
            val size = exercises.size
            when (exercises.first().groupType) {
                RostamExerciseGroupType.Superset ->
                    if (size != 2) errors += "Supersets require 2 exercises"
                RostamExerciseGroupType.TriSet ->
                    if (size != 3) errors += "Tri-sets require 3 exercises"
                RostamExerciseGroupType.Circuit ->
                    if (size < 2) errors += "Circuits require at least 2 exercises"
                null -> Unit
            }
        }
    // Messages are de-duplicated because several groups, or days with the same name, can produce
    // the same text.
    return RostamProgramValidation(errors.isEmpty(), errors.distinct())
}

/**
 * Returns base if it is free, otherwise the first free numbered suffix. With {"week", "week-2"}
 * used, the result is "week-3". The program id and group ids count as used too.
 */
private fun RostamCoachProgram.uniqueId(base: String): String {
    val used = allIds()
    if (base !in used) return base
    var index = 2
    while ("$base-$index" in used) index++
    return "$base-$index"
}

private fun RostamCoachProgram.allIds(): Set<String> = buildSet {
    add(id)
    weeks.forEach { week ->
        add(week.id)
        week.days.forEach { day ->
            add(day.id)
            day.sections.forEach { section ->
                add(section.id)
                section.exercises.forEach { exercise ->
                    add(exercise.id)
                    exercise.groupId?.let(::add)
                }
            }
        }
    }
}

private fun <T> List<T>.move(id: String, direction: Int, key: (T) -> String): List<T> {
    val index = indexOfFirst { key(it) == id }
    if (index < 0) return this
    // Direction is clamped to one step, so +5 acts as +1. With 0, the item is removed and
    // reinserted at the same index.
    val target = index + direction.coerceIn(-1, 1)
    // Moving past either end, such as the first item moving up, returns the list unchanged.
    if (target !in indices) return this
    // The item is removed first, then inserted at target. Moving b down in [a, b, c] gives [a, c]
    // and then [a, c, b].
    return toMutableList().apply { add(target, removeAt(index)) }
}

/**
 * Out-of-range values are clamped: 0 gives Monday and 9 gives Sunday.
 */
private fun weekdayLabel(day: Int): String = when (day.coerceIn(1, 7)) {
    1 -> "Monday"; 2 -> "Tuesday"; 3 -> "Wednesday"; 4 -> "Thursday"
    5 -> "Friday"; 6 -> "Saturday"; else -> "Sunday"
}
