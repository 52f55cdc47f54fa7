/*
 * Builds a fixed four-week, five-days-a-week gym program and returns it as a draft SeededProgram.
 * robinProgramSeed loops over weeks 1–4 and days 1–5, and for each pair calls the day dispatcher,
 * which picks that day's exercise rows. Those rows go through robinSection, which turns them into
 * ProgramExercise entries with ids built from week, day and section, and then through the robinDay
 * overload, which wraps the sections into a ProgramDay. The week number is passed down to
 * robinSets, robinTarget, robinCardioTarget and the reps-in-reserve choice, so each week varies
 * its prescriptions. Nothing is shared or mutable, and only the start and end dates depend on the
 * input.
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
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/**
 * One exercise prescription before it gets ids and positions. Warm-up and cardio rows pass rest 0,
 * core rows pass 45, and every other row keeps the default 60. Notes stay null when omitted.
 */
private data class RobinRx(
    val catalogId: String,
    val name: String,
    val primaryMuscle: String,
    val sets: Int,
    val target: String,
    val rest: Int = 60,
    val notes: String? = null,
)

/**
 * Calling with no argument reads the system clock in the default time zone, so the two dates in
 * the draft change with the call day. Every id and every prescription stays the same whatever the
 * date.
 */
fun robinProgramSeed(startDate: LocalDate = LocalDate.now()): SeededProgram {
    /**
     * Snaps forward to a Monday: a Wednesday start moves to the following Monday, and a Monday
     * stays as it is. With this, day 1 of week 1 always falls on a Monday.
     */
    val monday = startDate.with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY))
    /**
     * Each week is rebuilt from scratch with its own week number. Ids are "avery-week-1" to
     * "avery-week-4", and position is zero-based, from 0 to 3.
     */
    val weeks = (1..4).map { week ->
        ProgramWeek(
            id = "avery-week-$week",
            name = "Week $week · ${weekFocus(week)}",
            position = week - 1,
            days = (1..5).map { day -> robinDay(week, day) },
        )
    }
    /**
     * Flattens in week, day, section, row order, so the draft's flat exercise list holds all 20
     * days. Ids stay unique across that list because each one embeds the week and the day.
     */
    val sections = weeks.flatMap { it.days }.flatMap { it.sections }
    val exercises = sections.flatMap { it.exercises }
    /**
     * The workoutDayName comes from week 1, day 1, which is "Day 1 · Quads · Chest · Back · Abs".
     * endDate is the Monday plus four weeks minus one day, the Sunday of week 4, giving 28 days
     * inclusive. version and updatedAtMillis are fixed at 0, so repeated seeds differ only in
     * their dates.
     */
    val draft = ProgramDraft(
        id = "seed-avery-4-week-recomp-v2",
        name = "Avery · 4-Week Definition & Strength",
        description = RobinGuidance,
        goal = "Build visible abdominal definition, thighs and calves while strengthening the full upper body",
        difficulty = "Intermediate",
        durationWeeks = 4,
        workoutDayName = weeks.first().days.first().name,
        status = ProgramStatus.Draft,
        version = 0,
        updatedAtMillis = 0,
        exercises = exercises,
        startDate = monday,
        endDate = monday.plusWeeks(4).minusDays(1),
        phases = listOf(ProgramPhase("avery-phase-1", "Four-week gym plan", 0, weeks)),
    )
    return SeededProgram(draft, "student-model-robin")
}

/**
 * Days 1–4 match explicitly, and any other value, including 5 (the only other value
 * robinProgramSeed passes), gets the full-body day. Sections are listed in display order, because
 * the robinDay overload numbers them by argument order.
 */
private fun robinDay(week: Int, day: Int): ProgramDay = when (day) {
    // Rows built with overload = true go from 4 sets to 5 in weeks 3–4. The split squat has no
    // overload flag, so it stays at 3 sets. Both core rows use a fixed 3 sets and rest 45.
    1 -> robinDay(
        week,
        day,
        "Quads · Chest · Back · Abs",
        robinSection(
            week,
            day,
            WorkoutSection.WarmUp,
            RobinRx("treadmill-incline-walk", "Incline treadmill warm-up", "Cardiorespiratory system", 1, "5–7 min", 0, "Easy pace, then complete 2 lighter leg-press sets."),
        ),
        robinSection(
            week,
            day,
            WorkoutSection.Strength,
            RobinRx("leg-press", "Leg press", "Quadriceps", robinSets(week, 4, overload = true), robinTarget(week, "10–12 reps"), notes = "Feet shoulder-width and mid-platform; do not lock knees."),
            RobinRx("fedb-dumbbell-bench-press-with-neutral-grip", "Neutral-grip dumbbell bench press", "Chest", robinSets(week, 4, overload = true), robinTarget(week, "8–12 reps"), notes = "Keep wrists neutral; stop if elbow or wrist clicking becomes painful."),
            RobinRx("chest-supported-dumbbell-row", "Chest-supported row", "Upper back", robinSets(week, 4, overload = true), robinTarget(week, "8–12 reps"), notes = "Pull elbows toward hips; avoid shrugging."),
            RobinRx("dumbbell-bulgarian-split-squat", "Bulgarian split squat", "Quadriceps", robinSets(week, 3), robinTarget(week, "10 reps / leg"), notes = "Use dumbbells only if balance and knee tracking stay controlled."),
        ),
        robinSection(
            week,
            day,
            WorkoutSection.Core,
            RobinRx("fedb-cable-crunch", "Cable crunch", "Rectus abdominis", 3, robinTarget(week, "12–15 reps"), 45, "Curl ribs toward pelvis; do not pull with arms."),
            RobinRx("fedb-reverse-crunch", "Reverse crunch", "Rectus abdominis", 3, robinTarget(week, "12–15 reps"), 45, "Lift pelvis slowly; no swinging."),
        ),
    )
    // The shoulder press calls robinSets(week, 3, overload = true), which gives 3 sets in weeks
    // 1–2 and 4 in weeks 3–4. The lateral raise, pressdown and hammer curl pass a literal 3, so
    // they never gain a set.
    2 -> robinDay(
        week,
        day,
        "Hamstrings · Shoulders · Arms · Calves",
        robinSection(
            week,
            day,
            WorkoutSection.WarmUp,
            RobinRx("stationary-bike", "Bike warm-up + wrist circles", "Cardiorespiratory system", 1, "5–7 min", 0, "Use an easy pace. Do wrist circles and light band pull-aparts before pressing."),
        ),
        robinSection(
            week,
            day,
            WorkoutSection.Strength,
            RobinRx("barbell-romanian-deadlift", "Romanian deadlift", "Hamstrings", robinSets(week, 4, overload = true), robinTarget(week, "8–10 reps"), notes = "Hinge at hips; keep dumbbells close and spine neutral."),
            RobinRx("fedb-dumbbell-shoulder-press", "Neutral-grip dumbbell shoulder press", "Shoulders", robinSets(week, 3, overload = true), robinTarget(week, "8–12 reps"), notes = "Neutral grip protects wrists; use a machine alternative if clicking is painful."),
            RobinRx("seated-leg-curl", "Seated leg curl", "Hamstrings", robinSets(week, 3), robinTarget(week, "10–15 reps"), notes = "Control the return for the full range."),
            RobinRx("cable-lateral-raise", "Cable lateral raise", "Side deltoids", 3, robinTarget(week, "12–15 reps"), notes = "Lead with elbows; use a light load."),
            RobinRx("fedb-triceps-pushdown-rope-attachment", "Rope triceps pressdown", "Triceps", 3, robinTarget(week, "12–15 reps"), notes = "Keep wrists neutral. Skip if it produces painful clicking."),
            RobinRx("fedb-hammer-curls", "Hammer curl", "Biceps", 3, robinTarget(week, "10–12 reps"), notes = "Neutral grip; no swinging or wrist bend."),
        ),
        robinSection(
            week,
            day,
            WorkoutSection.Finisher,
            RobinRx("standing-calf-raise-machine", "Standing calf raise", "Calves", robinSets(week, 4, overload = true), robinTarget(week, "12–15 reps"), notes = "Pause one second at the top and stretch at the bottom."),
        ),
    )
    // Hack squat and lat pulldown rise from 4 to 5 sets in week 3, and the incline press rises
    // from 3 to 4. The walking lunge and seated row stay at 3 sets.
    3 -> robinDay(
        week,
        day,
        "Thighs · Back · Chest · Abs",
        robinSection(
            week,
            day,
            WorkoutSection.WarmUp,
            RobinRx("rowing-machine", "Rower warm-up + bodyweight squats", "Cardiorespiratory system", 1, "5–7 min", 0, "Keep the row easy; use bodyweight squats to prepare knees and hips."),
        ),
        robinSection(
            week,
            day,
            WorkoutSection.Strength,
            RobinRx("hack-squat", "Hack squat", "Quadriceps", robinSets(week, 4, overload = true), robinTarget(week, "8–12 reps"), notes = "Controlled depth; keep lower back against pad."),
            RobinRx("lat-pulldown", "Neutral-grip lat pulldown", "Lats", robinSets(week, 4, overload = true), robinTarget(week, "8–12 reps"), notes = "Pull toward upper chest with shoulders down."),
            RobinRx("incline-dumbbell-press", "Incline dumbbell press", "Upper chest", robinSets(week, 3, overload = true), robinTarget(week, "8–12 reps"), notes = "Use neutral grip if wrists prefer it; no painful clicking."),
            RobinRx("fedb-bodyweight-walking-lunge", "Walking lunge", "Quadriceps", robinSets(week, 3), robinTarget(week, "12 reps / leg"), notes = "Take controlled steps and keep front knee tracking over toes."),
            RobinRx("seated-cable-row", "Seated cable row", "Mid back", 3, robinTarget(week, "10–12 reps"), notes = "Keep torso still; squeeze shoulder blades."),
        ),
        robinSection(
            week,
            day,
            WorkoutSection.Core,
            RobinRx("fedb-knee-hip-raise-on-parallel-bars", "Captain's-chair knee raise", "Rectus abdominis", 3, robinTarget(week, "10–15 reps"), 45, "Tilt pelvis up; avoid swinging."),
            RobinRx("fedb-pallof-press", "Pallof press", "Obliques", 3, robinTarget(week, "12 reps / side"), 45, "Brace ribs over pelvis and resist rotation."),
        ),
    )
    // Only the hip thrust, leg extension and seated calf raise carry the overload flag. The three
    // arm and delt rows stay at 3 sets in every week.
    4 -> robinDay(
        week,
        day,
        "Glutes · Thighs · Delts · Arms · Calves",
        robinSection(
            week,
            day,
            WorkoutSection.WarmUp,
            RobinRx("treadmill-incline-walk", "Incline treadmill warm-up", "Cardiorespiratory system", 1, "5–7 min", 0, "Then complete hip and ankle mobility before the first lift."),
        ),
        robinSection(
            week,
            day,
            WorkoutSection.Strength,
            RobinRx("hip-thrust", "Hip thrust", "Glutes", robinSets(week, 4, overload = true), robinTarget(week, "8–12 reps"), notes = "Tuck chin, pause at lockout, and avoid overextending lower back."),
            RobinRx("leg-extension", "Leg extension", "Quadriceps", robinSets(week, 4, overload = true), robinTarget(week, "12–15 reps"), notes = "Control the lowering; do not snap knees straight."),
            RobinRx("reverse-pec-deck", "Rear-delt fly", "Rear deltoids", 3, robinTarget(week, "12–15 reps"), notes = "Light load, long neck, and smooth motion."),
            RobinRx("cable-lateral-raise", "Cable lateral raise", "Side deltoids", 3, robinTarget(week, "12–15 reps"), notes = "Stop below pain; do not use momentum."),
            RobinRx("fedb-cable-hammer-curls-rope-attachment", "Rope hammer curl", "Biceps", 3, robinTarget(week, "10–12 reps"), notes = "Neutral wrist and slow eccentric."),
            RobinRx("fedb-triceps-pushdown-rope-attachment", "Rope triceps pressdown", "Triceps", 3, robinTarget(week, "12–15 reps"), notes = "Use a pain-free range only."),
        ),
        robinSection(
            week,
            day,
            WorkoutSection.Finisher,
            RobinRx("fedb-seated-calf-raise", "Seated calf raise", "Calves", robinSets(week, 4, overload = true), robinTarget(week, "15–20 reps"), notes = "Two seconds down, one-second stretch, then drive up."),
        ),
    )
    else -> robinDay(
        week,
        day,
        "Full Body · Conditioning · Abs",
        robinSection(
            week,
            day,
            WorkoutSection.WarmUp,
            RobinRx("stationary-bike", "Bike warm-up", "Cardiorespiratory system", 1, "5–7 min", 0, "Easy pace; complete one light set of the first three lifts."),
        ),
        robinSection(
            week,
            day,
            WorkoutSection.Strength,
            RobinRx("hack-squat", "Hack squat", "Quadriceps", robinSets(week, 3, overload = true), robinTarget(week, "10–12 reps"), notes = "Keep it challenging but leave 1–2 reps in reserve."),
            RobinRx("fedb-dumbbell-bench-press-with-neutral-grip", "Neutral-grip dumbbell bench press", "Chest", robinSets(week, 3, overload = true), robinTarget(week, "10 reps"), notes = "Pain-free neutral grip; do not chase load if joints are irritated."),
            RobinRx("fedb-seated-one-arm-cable-pulley-rows", "Single-arm cable row", "Upper back", 3, robinTarget(week, "10 reps / side"), notes = "Keep hips square and pull elbow back."),
            RobinRx("barbell-romanian-deadlift", "Romanian deadlift", "Hamstrings", 3, robinTarget(week, "10 reps"), notes = "Slow hinge; stop when hamstrings reach their comfortable range."),
            RobinRx("lat-pulldown", "Neutral-grip lat pulldown", "Lats", 3, robinTarget(week, "10–12 reps"), notes = "Keep shoulders away from ears."),
        ),
        robinSection(
            week,
            day,
            WorkoutSection.Core,
            RobinRx("fedb-cable-crunch", "Cable crunch", "Rectus abdominis", 3, robinTarget(week, "15 reps"), 45, "Exhale fully at the bottom."),
            RobinRx("forearm-plank", "Forearm plank", "Core", 3, robinTarget(week, "45–60 sec"), 45, "Maintain a straight line; stop before hips sag."),
        ),
        robinSection(
            week,
            day,
            WorkoutSection.Cardio,
            RobinRx("treadmill-incline-walk", "Incline treadmill walk", "Cardiorespiratory system", 1, robinCardioTarget(week), 0, "Sustainable hard pace: she can speak in short sentences, not comfortably chat."),
        ),
    )
}

/**
 * Returns one section node. Its exercise ids append the zero-based row index to the section id, so
 * for week 2, day 3, Core, the Pallof press gets "avery-week-2-day-3-core-1". ProgramExercise is
 * built from positional arguments, so their order must match its constructor. Every row gets an
 * empty list, "Gym" and WorkoutMode.Gym, and the section id is repeated as the last argument. Each
 * day uses each section type once, which keeps the ids unique.
 */
private fun robinSection(week: Int, day: Int, type: WorkoutSection, vararg rows: RobinRx): ProgramSectionNode {
    // Uses the lowercased enum name, so renaming a WorkoutSection constant changes every id that
    // is derived from it.
    val sectionId = "avery-week-$week-day-$day-${type.name.lowercase()}"
    // position is set to the enum ordinal here, but the robinDay overload overwrites it with the
    // order in which the section was passed.
    return ProgramSectionNode(
        id = sectionId,
        type = type,
        position = type.ordinal,
        exercises = rows.mapIndexed { index, row ->
            ProgramExercise(
                "$sectionId-$index",
                row.catalogId,
                row.name,
                row.primaryMuscle,
                emptyList(),
                "Gym",
                WorkoutMode.Gym,
                type,
                index,
                row.sets,
                row.target,
                null,
                row.rest,
                null,
                null,
                // Reps in reserve: 2 in the first week, 1 afterwards
                if (week == 1) 2 else 1,
                row.notes,
                sectionId,
            )
        },
    )
}

/**
 * weekday reuses the day number 1–5. Counted from the Monday start date, that puts day 1 on Monday
 * and day 5 on Friday. position is zero-based. copy(position = index) renumbers the sections by
 * argument order, so on day 5 WarmUp, Strength, Core and Cardio become 0, 1, 2 and 3, whatever
 * their enum ordinals.
 */
private fun robinDay(week: Int, day: Int, name: String, vararg sections: ProgramSectionNode) = ProgramDay(
    id = "avery-week-$week-day-$day",
    name = "Day $day · $name",
    position = day - 1,
    weekday = day,
    sections = sections.mapIndexed { index, section -> section.copy(position = index) },
)

/**
 * Becomes part of each week's name, for example "Week 2 · Rep progression". Week 4 and any other
 * value share the final label.
 */
private fun weekFocus(week: Int) = when (week) {
    1 -> "Technique & baseline"
    2 -> "Rep progression"
    3 -> "Load progression"
    else -> "Control & visible finish"
}

/**
 * The extra set applies only when overload is true and the week is 3 or later. For example, base 4
 * gives 4 in weeks 1–2 and 5 in weeks 3–4, and with overload false the base is always returned.
 */
private fun robinSets(week: Int, base: Int, overload: Boolean = false) = if (overload && week >= 3) base + 1 else base

/**
 * Appends a cue for the week to the base target. In week 3, "10–12 reps" becomes "10–12 reps · add
 * a small load", and week 4 or any later value gets the lowering cue. Core and finisher rows are
 * passed through here too, so their targets change each week as well.
 */
private fun robinTarget(week: Int, base: String) = when (week) {
    1 -> base
    2 -> "$base + 1–2 reps if form stays clean"
    3 -> "$base · add a small load"
    else -> "$base · 3-sec controlled lowering"
}

/**
 * Used only by the cardio row of day 5. The week 4 text also carries the two extra walks that the
 * guidance describes.
 */
private fun robinCardioTarget(week: Int) = when (week) {
    1 -> "20 min"
    2 -> "20–25 min"
    3 -> "25 min"
    else -> "25 min + 2 extra 20-min incline walks this week"
}

/**
 * A raw string used as the draft description. It is kept as written, with its blank lines and
 * curly quotes, and no indent is trimmed. Its week 3 note about an added set for primary lifts
 * matches the overload rule in robinSets.
 */
private const val RobinGuidance = """Goal: build the abs, thighs, calves and full upper body while reducing overall body fat. Visible change by the end of week 4 requires consistent training, food intake, sleep and daily movement. Belly fat cannot be spot-reduced; direct ab work builds the muscle while the calorie deficit reduces overall fat.

Schedule and effort
Train Monday to Friday. Rest 60–90 seconds between normal sets and 90–120 seconds after squats, presses, rows and Romanian deadlifts. Start week 1 with about 2 reps in reserve (RIR). In weeks 2–4, finish most working sets with 1–2 RIR; never sacrifice form to reach the target. Saturday and Sunday: rest, walk and do gentle mobility.

Four-week progression
Week 1: establish pain-free technique and baseline loads. Week 2: add 1–2 repetitions only when every prescribed rep is controlled. Week 3: add a small amount of load to exercises marked “add a small load” and the program adds a set to its primary lifts. Week 4: retain the successful week-3 loads, lower for three controlled seconds on the marked work, and add two 20-minute incline walks if recovery is good. If a lift misses its target or technique breaks, repeat the previous week’s load instead of progressing.

Abs and fat-loss habits
Protein: 1.6–2.2 g per kg body weight each day. Keep a modest calorie deficit of roughly 300–500 calories per day; do not crash diet. Walk 8,000–12,000 steps daily, drink water consistently, prioritize minimally processed meals, and limit alcohol, liquid calories and untracked snacks. Sleep 7.5–9 hours. Take front and side photos plus waist, thigh and calf measurements before day 1 and after day 28, under the same conditions.

Elbow and wrist clicking
Use neutral-grip dumbbells, cables and ropes. Keep wrists stacked and controlled; avoid straight-bar curls, skull crushers, deep push-ups and any movement that creates pain. Painless clicking can be monitored, but stop and replace an exercise if clicking becomes painful or is paired with swelling, weakness, locking, tingling/numbness or loss of motion. Reduce load for 1–2 weeks and seek assessment from a physio or sports-medicine clinician if symptoms persist."""
