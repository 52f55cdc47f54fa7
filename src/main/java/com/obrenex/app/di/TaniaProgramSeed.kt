/*
 * Builds a fixed seven-day home workout program as a SeededProgram ready for assignment, starting
 * on a given date. Exercise rows are written compactly with rx(). section() groups them and
 * derives section and exercise ids, and day() wraps sections into days and renumbers section
 * positions in the order listed. The seed function then sets each day's weekday from the start
 * date, flattens every exercise into one list, and packs the days into a single phase holding one
 * week, while the draft itself spans four weeks. The constant guidance text becomes the program
 * description.
 */
package com.obrenex.app.di

import com.obrenex.domain.exercise.WorkoutMode
import com.obrenex.domain.program.ProgramDay
import com.obrenex.domain.program.ProgramDraft
import com.obrenex.domain.program.ProgramExercise
import com.obrenex.domain.program.ProgramPhase
import com.obrenex.domain.program.ProgramSectionNode
import com.obrenex.domain.program.ProgramStatus
import com.obrenex.domain.program.ProgramWeek
import com.obrenex.domain.program.SeededProgram
import com.obrenex.domain.program.WorkoutSection
import com.obrenex.domain.program.WorkoutSection.Cardio
import com.obrenex.domain.program.WorkoutSection.Core
import com.obrenex.domain.program.WorkoutSection.Mobility
import com.obrenex.domain.program.WorkoutSection.Preparation
import com.obrenex.domain.program.WorkoutSection.Strength
import java.time.LocalDate

/**
 * The default start date is read from the system clock at call time, so calls on different days
 * give different weekdays and end dates; pass a date to get repeatable output.
 */
internal fun taniaProgramSeed(startDate: LocalDate = LocalDate.now()): SeededProgram {
    // Days are listed in order 1 to 7, and their list index drives the weekday rotation below:
    // with a Thursday start (ISO value 4), index 0 gets (3 + 0) % 7 + 1 = 4, index 3 gets 7 for
    // Sunday, and index 4 wraps to 1 for Monday. Catalog ids repeat across days, such as
    // glute-bridge on days 1, 4 and 7. Exercise ids stay distinct because each contains the day
    // number and section type, and no day lists one section type twice.
    val rawDays = listOf(
        day(1, "Heavy Glutes + Core",
            section(1, Strength, rx("glute-bridge", "Glute bridges", "Gluteus maximus", 4, "20 reps"), rx("bulgarian-split-squat", "Bulgarian split squats", "Gluteus maximus", 3, "12 / leg", "Bench"), rx("donkey-kick", "Donkey kicks", "Gluteus maximus", 3, "20 / leg"), rx("fire-hydrant", "Fire hydrants", "Gluteus medius", 3, "20 / leg"), rx("single-leg-glute-bridge", "Single-leg glute bridge", "Gluteus maximus", 3, "12 / leg")),
            section(1, Core, rx("forearm-plank", "Plank", "Rectus abdominis", 3, "45 sec", rest = 45), rx("dead-bug", "Dead bug", "Transverse abdominis", 3, "15 reps", rest = 45))),
        day(2, "Upper Body + Abs",
            section(2, Strength, rx("kneeling-push-up", "Knee push-ups (or regular)", "Chest", 4, "8–12 reps"), rx("fedb-bench-dips", "Chair dips", "Triceps", 3, "12 reps", "Bench"), rx("pike-push-up", "Pike push-ups", "Front deltoids", 3, "8 reps"), rx("superman-hold", "Superman hold", "Lower back", 3, "30 sec", rest = 45)),
            section(2, Core, rx("bicycle-crunch", "Bicycle crunches", "Obliques", 3, "20 reps", rest = 45), rx("lying-leg-raise", "Leg raises", "Rectus abdominis", 3, "15 reps", rest = 45), rx("side-plank", "Side plank", "Obliques", 3, "30 sec / side", rest = 45))),
        day(3, "Glute Growth",
            section(3, Strength, rx("feet-elevated-hip-thrust", "Hip thrusts (feet elevated if possible)", "Gluteus maximus", 4, "20 reps", "Bench"), rx("backpack-romanian-deadlift", "Romanian deadlift movement", "Hamstrings", 3, "15 reps", "Backpack", notes = "Use a backpack if available."), rx("reverse-lunge", "Reverse lunges", "Gluteus maximus", 3, "12 / leg"), rx("frog-pump", "Frog pumps", "Gluteus maximus", 4, "30 reps"), rx("fedb-glute-kickback", "Glute kickbacks", "Gluteus maximus", 3, "20 / leg")),
            section(3, Core, rx("forearm-plank", "Plank", "Rectus abdominis", 3, "1 min", rest = 45))),
        day(4, "Recovery & Mobility",
            section(4, Cardio, rx("easy-walk", "Easy walk", "Cardiorespiratory system", 1, "30–40 min", rest = 0)),
            section(4, Mobility, rx("hip-mobility-flow", "Hip mobility", "Mobility", 1, "10 min", rest = 0), rx("full-body-stretching", "Stretching", "Recovery", 1, "20 min", rest = 0)),
            section(4, Preparation, rx("glute-bridge", "Light glute activation · bridges", "Gluteus maximus", 2, "20 reps", rest = 30), rx("fire-hydrant", "Light glute activation · fire hydrants", "Gluteus medius", 2, "15 reps", rest = 30))),
        day(5, "Glutes + Legs",
            section(5, Strength, rx("bulgarian-split-squat", "Bulgarian split squats", "Gluteus maximus", 4, "12 reps", "Bench"), rx("chair-step-up", "Step-ups (chair or stairs)", "Quadriceps", 3, "15 reps", "Bench"), rx("single-leg-glute-bridge", "Single-leg glute bridge", "Gluteus maximus", 3, "15 reps"), rx("frog-pump", "Frog pumps", "Gluteus maximus", 3, "40 reps"), rx("wall-sit", "Wall sit", "Quadriceps", 3, "1 min", rest = 45)),
            section(5, Core, rx("fedb-reverse-crunch", "Reverse crunches", "Rectus abdominis", 3, "20 reps", rest = 45))),
        day(6, "Upper Body + Core",
            section(6, Strength, rx("push-up", "Push-ups", "Chest", 4, "Max quality reps"), rx("fedb-bench-dips", "Chair dips", "Triceps", 3, "15 reps", "Bench"), rx("pike-push-up", "Pike push-ups", "Front deltoids", 3, "10 reps"), rx("superman-hold", "Superman raises", "Lower back", 3, "15 reps")),
            section(6, Core, rx("mountain-climber", "Mountain climbers", "Rectus abdominis", 3, "30 sec", rest = 45), rx("fedb-russian-twist", "Russian twists", "Obliques", 3, "25 reps", rest = 45), rx("hollow-body-hold", "Hollow hold", "Rectus abdominis", 3, "30 sec", rest = 45))),
        day(7, "Glute Pump + Active Recovery",
            section(7, Strength, rx("glute-bridge", "Glute bridges", "Gluteus maximus", 3, "30 reps", rest = 45), rx("donkey-kick", "Donkey kicks", "Gluteus maximus", 3, "25 reps", rest = 45), rx("fire-hydrant", "Fire hydrants", "Gluteus medius", 3, "25 reps", rest = 45), rx("frog-pump", "Frog pumps", "Gluteus maximus", 3, "50 reps", rest = 45)),
            section(7, Mobility, rx("full-body-stretching", "Stretching", "Recovery", 1, "20 min", rest = 0)),
            section(7, Cardio, rx("easy-walk", "Easy walk", "Cardiorespiratory system", 1, "20–30 min", rest = 0))),
    )
    // Rotate day numbers so the first day lands on the start date's weekday.
    val adjustedDays = rawDays.mapIndexed { index, programDay ->
        programDay.copy(weekday = ((startDate.dayOfWeek.value - 1 + index) % 7) + 1)
    }
    // workoutDayName takes the first listed day, which after rotation is the one falling on the
    // start date. The exercises list is flattened day by day and then section by section, so it
    // keeps display order. The end date is inclusive: four weeks after the start minus one day
    // gives 28 calendar days, with the start as day 1.
    return SeededProgram(
        program = ProgramDraft(
            id = "seed-mira-home-glute-growth",
            name = "Mira · 7-Day Home Glute Growth",
            description = TaniaGuidance,
            goal = "Glute growth and full-body strength",
            difficulty = "Intermediate",
            durationWeeks = 4,
            workoutDayName = adjustedDays.first().name,
            status = ProgramStatus.Draft,
            0,
            0L,
            exercises = adjustedDays.flatMap { it.sections }.flatMap { it.exercises },
            startDate = startDate,
            endDate = startDate.plusWeeks(4).minusDays(1),
            phases = listOf(ProgramPhase("mira-phase-1", "Program", 0, listOf(ProgramWeek(
                id = "mira-week-1",
                name = "Week 1",
                position = 0,
                days = adjustedDays,
            )))),
        ),
        assignToModelMembershipId = "student-model-tania",
    )
}

/**
 * One exercise row before ids and positions exist. target is free text such as 12 / leg or 45 sec
 * and is copied through unparsed, and rest is in seconds and is passed on as restSeconds.
 */
private data class SeedRx(
    val catalogId: String,
    val name: String,
    val primaryMuscle: String,
    val sets: Int,
    val target: String,
    val equipment: String,
    val rest: Int,
    val notes: String?,
)

/**
 * Fills common defaults so most rows need only five arguments: no equipment, 60 seconds rest and
 * no notes. Rows override rest with 45 for holds and core work, 30 for light activation, and 0 for
 * walking and stretching.
 */
private fun rx(
    catalogId: String,
    name: String,
    primaryMuscle: String,
    sets: Int,
    target: String,
    equipment: String = "No equipment",
    rest: Int = 60,
    notes: String? = null,
): SeedRx = SeedRx(catalogId, name, primaryMuscle, sets, target, equipment, rest, notes)

/**
 * The section id is mira-day-<n>-<lowercased type>, and each exercise id appends its row index.
 * For example, day 3 Strength row 1 is mira-day-3-strength-1. Two sections of one type on the same
 * day would repeat ids. Every exercise in a section carries the section id as its sectionId.
 * The ordinal set here is replaced in day().
 */
private fun section(dayNumber: Int, type: WorkoutSection, vararg rows: SeedRx): ProgramSectionNode {
    /**
     * Kotlin's lowercase() is locale-independent, so Preparation always becomes preparation
     * whatever the device locale.
     */
    val id = "mira-day-$dayNumber-${type.name.lowercase()}"
    /**
     * Every exercise is marked WorkoutMode.Home and gets an empty secondary muscle list. Its
     * position is its index among the rows passed, starting at 0.
     */
    return ProgramSectionNode(
        id = id,
        type = type,
        position = type.ordinal,
        exercises = rows.mapIndexed { index, row -> ProgramExercise(
            id = "$id-$index",
            catalogExerciseId = row.catalogId,
            name = row.name,
            primaryMuscle = row.primaryMuscle,
            secondaryMuscles = emptyList(),
            equipment = row.equipment,
            mode = WorkoutMode.Home,
            section = type,
            position = index,
            sets = row.sets,
            target = row.target,
            null,
            restSeconds = row.rest,
            null,
            null,
            null,
            notes = row.notes,
            sectionId = id,
        ) },
    )
}

/**
 * Builds the day name as Day <n> · <title> and passes the zero-based and then the one-based day
 * number as the next two arguments. Section positions become their order in the call, so day 4
 * gives Cardio, Mobility and Preparation positions 0, 1 and 2 regardless of enum order.
 */
private fun day(number: Int, name: String, vararg sections: ProgramSectionNode) =
    ProgramDay("mira-day-$number", "Day $number · $name", number - 1, number, sections.mapIndexed { index, node -> node.copy(position = index) })

/**
 * A raw string keeps its line breaks and blank lines exactly as written, which is why the
 * continuation lines start at column 0 with no trimIndent call; any added indentation would show
 * up in the description.
 */
private const val TaniaGuidance = """Follow the assigned seven-day home schedule and keep every repetition controlled.

Nutrition
Current weight: 46 kg. Protein target: 75–90 g/day. Drink 2–3 L of water. Eat 3 main meals plus 1–2 snacks daily. Prioritize eggs, chicken, fish, Greek yogurt, milk, tofu, rice, potatoes, oats, fruit, and healthy fats.

Weekly progression
Add 2–5 reps per exercise, add another set, or wear a backpack with books for extra resistance. Change only one progression variable at a time while maintaining good technique."""
