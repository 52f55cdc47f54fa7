/*
 * Builds a fixed, in-memory catalogue of Exercise records for home, gym and yoga workouts, and
 * exposes it as a single read-only list. Each entry is written as a call to one of three helpers,
 * home, gym or yoga, which fill in defaults and the workout-mode set. All three pass their values
 * on to exercise. That function adds the text shared by every record and derives the default sets,
 * rest, tempo and hold from the mode and the hold value. The list is filled once, in the order of
 * the add calls: home entries first, then gym, then yoga.
 */
package com.obrenex.core.exercise

import com.obrenex.domain.exercise.Exercise
import com.obrenex.domain.exercise.ExerciseDefaults
import com.obrenex.domain.exercise.ExerciseDifficulty
import com.obrenex.domain.exercise.WorkoutMode

/**
 * Exercise library shipped with the app, covering home, gym and yoga workouts.
 */
object BundledExercises {
    /**
     * Filled once, when the object is first used, through buildList, which returns a read-only
     * List. Each entry carries exactly one WorkoutMode, because no home call overrides that
     * helper's default mode set and gym and yoga fix theirs. No two entries here share an id, even
     * where names overlap: hip-thrust and feet-elevated-hip-thrust are separate ids, as are
     * bulgarian-split-squat and dumbbell-bulgarian-split-squat.
     */
    val items: List<Exercise> = buildList {
        // Home: mostly bodyweight and common household or home-gym equipment.
        add(home("bodyweight-squat", "Bodyweight squat", "Quadriceps", "Bodyweight", "Squat", "12–20 reps", "Sit between the hips while keeping the whole foot grounded.", listOf("Glutes", "Hamstrings")))
        // The side flag only sets defaults.sideSpecific. For home and gym entries the target text
        // is written by hand, so "/ side" in the target and side = true have to be kept in step by
        // the author. This entry gets 3 sets, 60 s rest, tempo "2-1-2" and no hold.
        add(home("reverse-lunge", "Reverse lunge", "Glutes", "Bodyweight", "Lunge", "8–12 / side", "Step back quietly and lower the rear knee under control.", listOf("Quadriceps"), side = true))
        // The equipment string is only stored. It does not choose the mode, so a "Bench" exercise
        // still lands in Home because it goes through home.
        add(home("incline-push-up", "Incline push-up", "Chest", "Bench", "Push", "8–15 reps", "Keep a straight line from head to heel and bring the chest to the support.", listOf("Triceps", "Front deltoids")))
        // The description is built in exercise as "Push-up develops Chest through a controlled
        // push pattern." The muscle keeps its capital letter, and only the pattern is lowercased.
        add(home("push-up", "Push-up", "Chest", "Bodyweight", "Push", "6–15 reps", "Screw the hands into the floor and keep the ribs connected to the pelvis.", listOf("Triceps", "Rectus abdominis")))
        // Secondary muscles are stored exactly as given, in this order. They play no part in any
        // derived default.
        add(home("glute-bridge", "Glute bridge", "Gluteus maximus", "No equipment", "Hinge", "12–20 reps", "Finish with the hips, not the lower back.", listOf("Hamstrings")))
        // A one-sided variant of glute-bridge with its own id. It takes the same derived defaults,
        // plus sideSpecific = true.
        add(home("single-leg-glute-bridge", "Single-leg glute bridge", "Gluteus maximus", "No equipment", "Hinge", "8–12 / side", "Keep the pelvis level as the working hip extends.", listOf("Hamstrings", "Gluteus medius"), side = true))
        // A repetition-based core drill with side = true. Because hold is null, it still gets
        // tempo "2-1-2", like any other rep exercise outside yoga.
        add(home("dead-bug", "Dead bug", "Transverse abdominis", "No equipment", "Core", "6–10 / side", "Exhale fully and keep the lower ribs heavy as the limbs move.", listOf("Rectus abdominis"), side = true))
        // The pattern "Core" lowercases to "core" in the generated description.
        add(home("bird-dog", "Bird dog", "Transverse abdominis", "No equipment", "Core", "8–12 / side", "Reach long without rotating the pelvis.", listOf("Gluteus maximus", "Lower back"), side = true))
        // hold = 30 makes this a timed exercise: holdSeconds = 30 and tempo = null, because tempo
        // is set only when hold is null. The 30 is chosen inside the 20–45 sec range shown in
        // target. The target text is never parsed.
        add(home("forearm-plank", "Forearm plank", "Rectus abdominis", "No equipment", "Core", "20–45 sec", "Push the floor away and maintain quiet breathing.", listOf("Transverse abdominis"), hold = 30))
        // Both flags are set, so defaults carry holdSeconds = 30 and sideSpecific = true. The "/
        // side" wording exists only in the target text.
        add(home("side-plank", "Side plank", "Obliques", "No equipment", "Core", "20–40 sec / side", "Stack the ribs and pelvis while pressing the floor away.", listOf("Gluteus medius"), side = true, hold = 30))
        // A rep exercise with no hold, so it gets sets 3, rest 60 and tempo "2-1-2".
        add(home("band-row", "Resistance-band row", "Upper back", "Resistance band", "Pull", "12–20 reps", "Pull the elbows toward the back pockets without shrugging.", listOf("Lats", "Biceps")))
        add(home("band-pull-apart", "Band pull-apart", "Rear deltoids", "Resistance band", "Pull", "12–20 reps", "Keep the ribs down and separate the hands by moving the shoulder blades.", listOf("Upper back")))
        // The first entry with aliases. It passes them by name, because the parameters before
        // aliases, such as difficulty, side and hold, should keep their defaults.
        add(home("dumbbell-romanian-deadlift", "Dumbbell Romanian deadlift", "Hamstrings", "Dumbbell", "Hinge", "8–15 reps", "Send the hips back while keeping the weights close to the legs.", listOf("Gluteus maximus", "Lower back"), aliases = listOf("Dumbbell RDL")))
        // Equipment "Dumbbell" under Home. The home helper, not the equipment text, decides the
        // mode.
        add(home("dumbbell-floor-press", "Dumbbell floor press", "Chest", "Dumbbell", "Push", "8–15 reps", "Pause the upper arms softly on the floor before pressing.", listOf("Triceps")))
        // Side-specific with reps, and target carries "/ side" by hand.
        add(home("split-squat", "Split squat", "Quadriceps", "Bodyweight", "Lunge", "8–12 / side", "Drop straight down and keep pressure through the front mid-foot.", listOf("Gluteus maximus"), side = true))
        // An empty secondary list is allowed and stored as is.
        add(home("calf-raise", "Standing calf raise", "Calves", "Bodyweight", "Calf", "15–25 reps", "Rise through the big toe and pause at full height.", emptyList()))
        // A timed cardio entry. hold = 30 falls inside the 30–45 sec range and clears the tempo.
        add(home("mountain-climber", "Mountain climber", "Cardiorespiratory system", "No equipment", "Cardio", "30–45 sec", "Keep the shoulders over the hands and alternate knees smoothly.", listOf("Rectus abdominis"), hold = 30))
        // hold = 40 sits inside the 30–60 sec range in target. The two values are kept separately
        // and are not checked against each other.
        add(home("jumping-jack", "Jumping jack", "Cardiorespiratory system", "No equipment", "Cardio", "30–60 sec", "Land softly and maintain a rhythm you can control.", listOf("Calves"), hold = 40))
        // From here on, the named-argument form is used. It builds exactly the same record as the
        // positional form, and the defaults apply for any argument that is left out.
        add(home(
            id = "kneeling-push-up",
            name = "Kneeling push-up",
            muscle = "Chest",
            equipment = "No equipment",
            pattern = "Push",
            target = "8–15 reps",
            cue = "Keep a straight line from the knees through the shoulders as the chest lowers.",
            secondary = listOf("Triceps", "Front deltoids"),
            aliases = listOf("Modified push-up")
        ))
        // Difficulty raises the stored level only. exercise never uses it to change sets, rest or
        // tempo, so this entry still gets 3 sets and 60 s rest.
        add(home(
            id = "pike-push-up",
            name = "Pike push-up",
            muscle = "Front deltoids",
            equipment = "No equipment",
            pattern = "Push",
            target = "6–12 reps",
            cue = "Send the hips high and lower the crown between the hands with control.",
            secondary = listOf("Triceps", "Upper back"),
            difficulty = ExerciseDifficulty.Intermediate
        ))
        // The pattern "Step" gives the description "…through a controlled step pattern."
        add(home(
            id = "chair-step-up",
            name = "Chair step-up",
            muscle = "Quadriceps",
            equipment = "Bench",
            pattern = "Step",
            target = "8–12 / side",
            cue = "Use a stable low platform and drive through the whole working foot.",
            secondary = listOf("Gluteus maximus", "Calves"),
            side = true,
            aliases = listOf("Bench step-up")
        ))
        // Side-specific with reps, and an alias is given by name.
        add(home(
            id = "lateral-lunge",
            name = "Lateral lunge",
            muscle = "Adductors",
            equipment = "No equipment",
            pattern = "Lunge",
            target = "8–12 / side",
            cue = "Sit into one hip while the other leg stays long and both feet remain planted.",
            secondary = listOf("Gluteus medius", "Quadriceps"),
            side = true,
            aliases = listOf("Side lunge")
        ))
        // The pattern is Squat, but hold = 30 makes it timed. Tempo depends only on hold and mode,
        // not on pattern, so it is null here.
        add(home(
            id = "wall-sit",
            name = "Wall sit",
            muscle = "Quadriceps",
            equipment = "No equipment",
            pattern = "Squat",
            target = "20–60 sec",
            cue = "Press the back into the wall and hold a knee angle you can control.",
            secondary = listOf("Gluteus maximus"),
            hold = 30
        ))
        // A rep-based hinge with no hold, so it keeps tempo "2-1-2".
        add(home(
            id = "bodyweight-good-morning",
            name = "Bodyweight good morning",
            muscle = "Hamstrings",
            equipment = "No equipment",
            pattern = "Hinge",
            target = "12–20 reps",
            cue = "Soften the knees and send the hips backward without rounding the spine.",
            secondary = listOf("Gluteus maximus", "Lower back"),
            aliases = listOf("Hip hinge drill")
        ))
        // The muscle "Full body" is put into the description as written: "Bear crawl develops Full
        // body through a controlled locomotion pattern."
        add(home(
            id = "bear-crawl",
            name = "Bear crawl",
            muscle = "Full body",
            equipment = "No equipment",
            pattern = "Locomotion",
            target = "20–40 sec",
            cue = "Keep the knees close to the floor and move opposite hand and foot together.",
            secondary = listOf("Front deltoids", "Rectus abdominis"),
            hold = 30
        ))
        // Sets both difficulty and hold, so the result is an Intermediate level with holdSeconds =
        // 25 and no tempo.
        add(home(
            id = "hollow-body-hold",
            name = "Hollow body hold",
            muscle = "Rectus abdominis",
            equipment = "No equipment",
            pattern = "Core",
            target = "15–40 sec",
            cue = "Exhale, press the lower back toward the floor, and shorten the lever as needed.",
            secondary = listOf("Transverse abdominis", "Hip flexors"),
            difficulty = ExerciseDifficulty.Intermediate,
            hold = 25
        ))
        // A multi-word pattern is lowercased as a whole, which gives "back extension" in the
        // description.
        add(home(
            id = "superman-hold",
            name = "Superman hold",
            muscle = "Lower back",
            equipment = "No equipment",
            pattern = "Back extension",
            target = "15–30 sec",
            cue = "Reach long through the limbs and lift only as high as the lower back stays comfortable.",
            secondary = listOf("Gluteus maximus", "Upper back"),
            hold = 20
        ))
        // A rep entry with no hold, so tempo is "2-1-2".
        add(home(
            id = "band-overhead-press",
            name = "Resistance-band overhead press",
            muscle = "Front deltoids",
            equipment = "Resistance band",
            pattern = "Push",
            target = "10–15 reps",
            cue = "Brace the trunk and press overhead without leaning backward.",
            secondary = listOf("Triceps", "Side deltoids"),
            aliases = listOf("Band shoulder press")
        ))
        // A separate id from dumbbell-romanian-deadlift and backpack-romanian-deadlift. The three
        // differ only in equipment, cue, target and aliases.
        add(home(
            id = "band-romanian-deadlift",
            name = "Resistance-band Romanian deadlift",
            muscle = "Hamstrings",
            equipment = "Resistance band",
            pattern = "Hinge",
            target = "10–20 reps",
            cue = "Stand firmly on the band and keep tension as the hips travel backward.",
            secondary = listOf("Gluteus maximus", "Lower back"),
            aliases = listOf("Band RDL")
        ))
        // hold = 30 makes it timed.
        add(home(
            id = "high-knees",
            name = "High knees",
            muscle = "Cardiorespiratory system",
            equipment = "No equipment",
            pattern = "Cardio",
            target = "20–45 sec",
            cue = "Stay tall, use quick light contacts, and choose a pace you can control.",
            secondary = listOf("Hip flexors", "Calves"),
            hold = 30
        ))
        // The alias is spelled "Rear-foot elevated split squat" here and "Rear-foot-elevated split
        // squat" on the gym dumbbell variant. The two strings differ.
        add(home(
            id = "bulgarian-split-squat",
            name = "Bulgarian split squat",
            muscle = "Gluteus maximus",
            equipment = "Bench",
            pattern = "Lunge",
            target = "8–15 / side",
            cue = "Use a stable low support, keep the front foot planted, and lower through a comfortable range.",
            secondary = listOf("Quadriceps", "Gluteus medius"),
            difficulty = ExerciseDifficulty.Intermediate,
            side = true,
            aliases = listOf("Rear-foot elevated split squat")
        ))
        // Side-specific, with a rep target of 15–25 per side, and no hold.
        add(home(
            id = "donkey-kick",
            name = "Donkey kick",
            muscle = "Gluteus maximus",
            equipment = "No equipment",
            pattern = "Hip extension",
            target = "15–25 / side",
            cue = "Keep the pelvis level and move from the hip without arching the lower back.",
            secondary = listOf("Hamstrings"),
            side = true
        ))
        // The pattern "Hip abduction" lowercases to "hip abduction" in the description.
        add(home(
            id = "fire-hydrant",
            name = "Fire hydrant",
            muscle = "Gluteus medius",
            equipment = "No equipment",
            pattern = "Hip abduction",
            target = "15–25 / side",
            cue = "Keep both hands grounded and lift the knee without rotating the trunk.",
            secondary = listOf("Gluteus maximus", "Obliques"),
            side = true
        ))
        // A rep target of 20–50. It takes default difficulty Beginner, no side and no hold.
        add(home(
            id = "frog-pump",
            name = "Frog pump",
            muscle = "Gluteus maximus",
            equipment = "No equipment",
            pattern = "Hip extension",
            target = "20–50 reps",
            cue = "Bring the soles together, keep the ribs down, and squeeze the glutes at the top.",
            secondary = listOf("Gluteus medius")
        ))
        // The home counterpart to gym hip-thrust, under a different id and a different pattern
        // string.
        add(home(
            id = "feet-elevated-hip-thrust",
            name = "Feet-elevated hip thrust",
            muscle = "Gluteus maximus",
            equipment = "Bench",
            pattern = "Hip extension",
            target = "12–20 reps",
            cue = "Use a stable support and finish with a level pelvis rather than extending the lower back.",
            secondary = listOf("Hamstrings")
        ))
        // The equipment string "Custom equipment" is stored like any other. Nothing here treats it
        // differently.
        add(home(
            id = "backpack-romanian-deadlift",
            name = "Backpack Romanian deadlift",
            muscle = "Hamstrings",
            equipment = "Custom equipment",
            pattern = "Hinge",
            target = "10–20 reps",
            cue = "Hold the backpack close, soften the knees, and send the hips backward with a long spine.",
            secondary = listOf("Gluteus maximus", "Lower back")
        ))
        // Side-specific with an alias.
        add(home(
            id = "bicycle-crunch",
            name = "Bicycle crunch",
            muscle = "Obliques",
            equipment = "No equipment",
            pattern = "Core",
            target = "15–30 / side",
            cue = "Rotate through the ribs while keeping the movement controlled and the neck relaxed.",
            secondary = listOf("Rectus abdominis", "Hip flexors"),
            side = true,
            aliases = listOf("Air bike")
        ))
        // A plain rep entry with defaults only.
        add(home(
            id = "lying-leg-raise",
            name = "Lying leg raise",
            muscle = "Rectus abdominis",
            equipment = "No equipment",
            pattern = "Core",
            target = "10–20 reps",
            cue = "Keep the lower back supported and shorten the range if the pelvis begins to tip.",
            secondary = listOf("Hip flexors")
        ))
        // hold = 600 is 10 min × 60 s, matching the "10 min" target. holdSeconds is 600 and tempo
        // is null.
        add(home("hip-mobility-flow", "Hip mobility flow", "Mobility", "No equipment", "Mobility", "10 min", "Move slowly through comfortable hip circles, rotations, and lunging positions without forcing range.", listOf("Hip flexors", "Adductors"), hold = 600))
        // hold = 1200 is 20 min × 60 s.
        add(home("full-body-stretching", "Full-body stretching", "Recovery", "No equipment", "Mobility", "20 min", "Use relaxed breathing and mild tension only; do not force painful positions.", listOf("Mobility"), hold = 1200))
        // hold = 1200 is 20 min × 60 s, the lower end of the 20–40 min target.
        add(home("easy-walk", "Easy walk", "Cardiorespiratory system", "No equipment", "Locomotion", "20–40 min", "Choose a conversational pace and a safe, comfortable route.", listOf("Recovery"), hold = 1200))

        // Gym: barbell, free-weight, cable, machine, and cardio-machine movements.
        add(gym("barbell-back-squat", "Barbell back squat", "Quadriceps", "Barbell", "Squat", "5–10 reps", "Brace before descending and drive the floor away to stand.", listOf("Gluteus maximus", "Adductors"), ExerciseDifficulty.Intermediate))
        // gym fixes modes to {Gym}. Difficulty is its ninth positional argument, so Intermediate
        // can be passed without a name. Outside yoga, defaults are 3 sets and 60 s rest.
        add(gym("barbell-bench-press", "Barbell bench press", "Chest", "Barbell", "Push", "5–10 reps", "Set the shoulder blades, touch the lower chest, and press back over the shoulders.", listOf("Triceps", "Front deltoids"), ExerciseDifficulty.Intermediate))
        // The only entry in the list with ExerciseDifficulty.Advanced.
        add(gym("barbell-deadlift", "Barbell deadlift", "Gluteus maximus", "Barbell", "Hinge", "3–6 reps", "Brace with the bar over mid-foot and push the floor away.", listOf("Hamstrings", "Lower back"), ExerciseDifficulty.Advanced))
        // No difficulty is passed, so the Beginner default applies.
        add(gym("lat-pulldown", "Lat pulldown", "Lats", "Selectorized machine", "Pull", "8–15 reps", "Drive the elbows toward the ribs without leaning back excessively.", listOf("Biceps", "Upper back")))
        add(gym("seated-cable-row", "Seated cable row", "Upper back", "Cable", "Pull", "8–15 reps", "Stay tall and finish with the shoulder blades rather than the lower back.", listOf("Lats", "Biceps")))
        add(gym("leg-press", "Leg press", "Quadriceps", "Plate-loaded machine", "Squat", "10–15 reps", "Lower only as far as the pelvis stays heavy against the pad.", listOf("Gluteus maximus")))
        // The pattern "Knee extension" becomes "knee extension" in the description. lowercase()
        // uses the invariant locale, so the result does not depend on the device language.
        add(gym("leg-extension", "Leg extension", "Quadriceps", "Selectorized machine", "Knee extension", "10–15 reps", "Align the knee with the machine axis and control the lowering phase.", emptyList()))
        add(gym("seated-leg-curl", "Seated leg curl", "Hamstrings", "Selectorized machine", "Knee flexion", "10–15 reps", "Keep the hips down and curl through a comfortable range.", emptyList()))
        // The id is hip-thrust while the name is "Barbell hip thrust". The description uses the
        // name, which gives "Barbell hip thrust develops Gluteus maximus…".
        add(gym("hip-thrust", "Barbell hip thrust", "Gluteus maximus", "Barbell", "Hinge", "8–12 reps", "Tuck the chin and finish with a level pelvis.", listOf("Hamstrings"), ExerciseDifficulty.Intermediate))
        add(gym("cable-chest-fly", "Cable chest fly", "Chest", "Cable", "Push", "10–15 reps", "Keep a soft elbow and bring the upper arms across the chest.", listOf("Front deltoids")))
        // An empty secondary list, and the pattern "Shoulder abduction".
        add(gym("cable-lateral-raise", "Cable lateral raise", "Side deltoids", "Cable", "Shoulder abduction", "10–20 reps", "Lead with the elbow and stop before the shoulder shrugs.", emptyList()))
        add(gym("face-pull", "Cable face pull", "Rear deltoids", "Cable", "Pull", "12–20 reps", "Pull toward eye level and rotate the thumbs behind you.", listOf("Upper back")))
        add(gym("assisted-pull-up", "Assisted pull-up", "Lats", "Selectorized machine", "Pull", "6–12 reps", "Start by drawing the shoulder blades down, then pull the chest upward.", listOf("Biceps", "Upper back")))
        // side is passed by name after the positional secondary, and difficulty keeps its Beginner
        // default.
        add(gym("smith-split-squat", "Smith-machine split squat", "Gluteus maximus", "Smith machine", "Lunge", "8–12 / side", "Set the feet so the front shin and torso remain controlled.", listOf("Quadriceps"), side = true))
        add(gym("hack-squat", "Hack squat", "Quadriceps", "Plate-loaded machine", "Squat", "8–15 reps", "Keep the heels planted and let the knees track with the toes.", listOf("Gluteus maximus")))
        add(gym("incline-dumbbell-press", "Incline dumbbell press", "Chest", "Dumbbell", "Push", "8–12 reps", "Lower with the forearms vertical and press without shrugging.", listOf("Front deltoids", "Triceps")))
        // hold = 600 is the 10 min lower bound. With a hold, tempo is null even in gym mode.
        add(gym("treadmill-incline-walk", "Treadmill incline walk", "Cardiorespiratory system", "Treadmill", "Cardio", "10–30 min", "Use a sustainable pace and avoid hanging from the rails.", listOf("Gluteus maximus", "Calves"), hold = 600))
        // hold = 480 is 8 min × 60 s, the lower end of 8–20 min.
        add(gym("rowing-machine", "Rowing machine", "Cardiorespiratory system", "Rowing machine", "Cardio", "8–20 min", "Sequence legs, torso, arms on the drive and reverse it on recovery.", listOf("Upper back", "Quadriceps"), hold = 480))
        // Intermediate with an alias, both given by name.
        add(gym(
            id = "barbell-front-squat",
            name = "Barbell front squat",
            muscle = "Quadriceps",
            equipment = "Barbell",
            pattern = "Squat",
            target = "5–10 reps",
            cue = "Keep the elbows lifted and sit between the hips while the whole foot stays grounded.",
            secondary = listOf("Gluteus maximus", "Upper back"),
            difficulty = ExerciseDifficulty.Intermediate,
            aliases = listOf("Front squat")
        ))
        add(gym(
            id = "barbell-romanian-deadlift",
            name = "Barbell Romanian deadlift",
            muscle = "Hamstrings",
            equipment = "Barbell",
            pattern = "Hinge",
            target = "6–12 reps",
            cue = "Slide the bar close to the thighs as the hips travel backward.",
            secondary = listOf("Gluteus maximus", "Lower back"),
            difficulty = ExerciseDifficulty.Intermediate,
            aliases = listOf("Barbell RDL")
        ))
        // The gym counterpart to home bulgarian-split-squat, with a different id, primary muscle
        // and alias spelling.
        add(gym(
            id = "dumbbell-bulgarian-split-squat",
            name = "Dumbbell Bulgarian split squat",
            muscle = "Quadriceps",
            equipment = "Dumbbell",
            pattern = "Lunge",
            target = "8–12 / side",
            cue = "Use a comfortable rear-foot height and lower the hips straight down.",
            secondary = listOf("Gluteus maximus"),
            difficulty = ExerciseDifficulty.Intermediate,
            side = true,
            aliases = listOf("Rear-foot-elevated split squat")
        ))
        add(gym(
            id = "chest-supported-dumbbell-row",
            name = "Chest-supported dumbbell row",
            muscle = "Upper back",
            equipment = "Dumbbell",
            pattern = "Pull",
            target = "8–15 reps",
            cue = "Keep the chest on the pad and draw the elbows back without shrugging.",
            secondary = listOf("Lats", "Biceps"),
            aliases = listOf("Incline bench row")
        ))
        add(gym(
            id = "seated-dumbbell-shoulder-press",
            name = "Seated dumbbell shoulder press",
            muscle = "Front deltoids",
            equipment = "Dumbbell",
            pattern = "Push",
            target = "8–12 reps",
            cue = "Keep the ribs stacked and press the weights upward without forcing the range.",
            secondary = listOf("Triceps", "Side deltoids"),
            aliases = listOf("Dumbbell overhead press")
        ))
        // An empty secondary list is passed explicitly by name.
        add(gym(
            id = "cable-triceps-pressdown",
            name = "Cable triceps pressdown",
            muscle = "Triceps",
            equipment = "Cable",
            pattern = "Elbow extension",
            target = "10–15 reps",
            cue = "Keep the upper arms quiet and fully control the return.",
            secondary = emptyList(),
            aliases = listOf("Triceps pushdown")
        ))
        add(gym(
            id = "cable-biceps-curl",
            name = "Cable biceps curl",
            muscle = "Biceps",
            equipment = "Cable",
            pattern = "Elbow flexion",
            target = "10–15 reps",
            cue = "Keep the elbows near the ribs and avoid rocking the torso.",
            secondary = listOf("Forearms")
        ))
        // A machine version of home calf-raise, under its own id.
        add(gym(
            id = "standing-calf-raise-machine",
            name = "Standing calf raise machine",
            muscle = "Calves",
            equipment = "Plate-loaded machine",
            pattern = "Calf",
            target = "10–20 reps",
            cue = "Lower under control, then rise through the big toe without bouncing.",
            secondary = emptyList(),
            aliases = listOf("Machine calf raise")
        ))
        add(gym(
            id = "lying-leg-curl",
            name = "Lying leg curl",
            muscle = "Hamstrings",
            equipment = "Selectorized machine",
            pattern = "Knee flexion",
            target = "10–15 reps",
            cue = "Keep the hips heavy on the pad and control the lowering phase.",
            secondary = emptyList(),
            aliases = listOf("Prone leg curl")
        ))
        // pattern "Push" is shared with presses and gives the same description wording.
        add(gym(
            id = "pec-deck",
            name = "Pec deck",
            muscle = "Chest",
            equipment = "Selectorized machine",
            pattern = "Push",
            target = "10–15 reps",
            cue = "Keep the shoulder blades supported and bring the upper arms together smoothly.",
            secondary = listOf("Front deltoids"),
            aliases = listOf("Machine chest fly")
        ))
        add(gym(
            id = "reverse-pec-deck",
            name = "Reverse pec deck",
            muscle = "Rear deltoids",
            equipment = "Selectorized machine",
            pattern = "Pull",
            target = "12–20 reps",
            cue = "Lead with the elbows and stop before the shoulders roll forward.",
            secondary = listOf("Upper back"),
            aliases = listOf("Reverse fly machine")
        ))
        // hold = 600 is 10 min. The aliases include "Exercise bike", the same string as the
        // equipment value.
        add(gym(
            id = "stationary-bike",
            name = "Stationary bike",
            muscle = "Cardiorespiratory system",
            equipment = "Exercise bike",
            pattern = "Cardio",
            target = "10–30 min",
            cue = "Set the saddle for a comfortable knee bend and use a sustainable cadence.",
            secondary = listOf("Quadriceps", "Calves"),
            hold = 600,
            aliases = listOf("Exercise bike", "Indoor cycling")
        ))

        // Yoga: timed holds, or slow cycles for flowing sequences.
        add(yoga("mountain-pose", "Mountain pose", "Full body", "No equipment", "Standing", 45, "Root evenly through both feet and lengthen through the crown.", emptyList()))
        // The sixth argument to yoga is a duration, not a target. 30 becomes target "30 sec" and
        // holdSeconds = 30. Yoga also gives 2 sets, 15 s rest, no tempo and the slow-breathing
        // text.
        add(yoga("downward-facing-dog", "Downward-facing dog", "Hamstrings", "Yoga mat", "Inversion", 30, "Press the floor away and prioritize a long spine over straight knees.", listOf("Calves", "Shoulders")))
        // The name uses a typographic apostrophe while the id is plain ASCII.
        add(yoga("childs-pose", "Child’s pose", "Recovery", "Yoga mat", "Resting", 60, "Let the breath widen the back ribs and keep the position comfortable.", listOf("Lower back")))
        // With repetitions = true, 8 becomes target "8 slow cycles" and hold is null. Tempo stays
        // null too, because yoga never gets one.
        add(yoga("cat-cow", "Cat–cow", "Mobility", "Yoga mat", "Spinal mobility", 8, "Move one spinal segment at a time with the breath.", listOf("Rectus abdominis"), repetitions = true))
        add(yoga("cobra-pose", "Cobra pose", "Upper back", "Yoga mat", "Backbend", 20, "Use the back muscles and keep the elbows softly bent.", listOf("Chest")))
        // With side = true and no repetitions, 30 becomes "30 sec / side", holdSeconds = 30 and
        // sideSpecific = true.
        add(yoga("low-lunge", "Low lunge", "Hip flexors", "Yoga mat", "Lunge", 30, "Tuck the pelvis slightly before shifting forward.", listOf("Quadriceps"), side = true))
        add(yoga("warrior-one", "Warrior I", "Gluteus maximus", "Yoga mat", "Standing", 30, "Square the pelvis as comfortably as possible and reach through both arms.", listOf("Quadriceps", "Calves"), side = true))
        add(yoga("warrior-two", "Warrior II", "Quadriceps", "Yoga mat", "Standing", 40, "Track the front knee over the toes and reach equally through both hands.", listOf("Gluteus medius"), side = true))
        add(yoga("triangle-pose", "Triangle pose", "Obliques", "Yoga mat", "Standing", 30, "Lengthen both sides of the waist before rotating the chest.", listOf("Hamstrings", "Adductors"), side = true))
        // 30 becomes "30 sec / side".
        add(yoga("tree-pose", "Tree pose", "Gluteus medius", "Yoga mat", "Balance", 30, "Place the foot above or below the knee and fix the gaze on one point.", listOf("Calves"), side = true))
        add(yoga("chair-pose", "Chair pose", "Quadriceps", "Yoga mat", "Squat", 30, "Sit the hips back while keeping the ribs stacked.", listOf("Gluteus maximus")))
        add(yoga("bridge-pose", "Bridge pose", "Gluteus maximus", "Yoga mat", "Backbend", 30, "Press evenly through the feet and keep the neck relaxed.", listOf("Hamstrings")))
        // In yoga, side, repetitions and difficulty come in that order, unlike home and gym.
        // Naming them lets repetitions keep its default.
        add(yoga("pigeon-prep", "Pigeon preparation", "Gluteus medius", "Yoga mat", "Hip mobility", 30, "Support the front hip and keep sensation away from the knee.", listOf("Hip flexors"), side = true, difficulty = ExerciseDifficulty.Intermediate))
        add(yoga("seated-forward-fold", "Seated forward fold", "Hamstrings", "Yoga mat", "Forward fold", 45, "Hinge from the hips and stop before the lower back strains.", listOf("Calves")))
        add(yoga("supine-twist", "Supine spinal twist", "Obliques", "Yoga mat", "Rotation", 40, "Let the shoulders remain heavy and rotate only within comfort.", listOf("Lower back"), side = true))
        add(yoga("happy-baby", "Happy baby", "Adductors", "Yoga mat", "Hip mobility", 40, "Keep the sacrum grounded and hold behind the thighs if needed.", listOf("Lower back")))
        // Difficulty is given by name. Without side, the target is "25 sec".
        add(yoga("boat-pose", "Boat pose", "Rectus abdominis", "Yoga mat", "Core", 25, "Lift through the sternum and bend the knees if the back rounds.", listOf("Hip flexors"), difficulty = ExerciseDifficulty.Intermediate))
        // Durations stay in seconds: 180 gives "180 sec", not minutes as in the hand-written home
        // targets.
        add(yoga(
            id = "corpse-pose",
            name = "Corpse pose",
            muscle = "Recovery",
            equipment = "Yoga mat",
            pattern = "Resting",
            duration = 180,
            cue = "Allow the floor to support the whole body and return to natural breathing.",
            secondary = emptyList()
        ))
        // With repetitions = true, 5 gives "5 slow cycles". In this branch the side flag would not
        // add "/ side" to the target.
        add(yoga(
            id = "sun-salutation-a",
            name = "Sun Salutation A",
            muscle = "Full body",
            equipment = "Yoga mat",
            pattern = "Flow",
            duration = 5,
            cue = "Move through the sequence at a pace that keeps every transition controlled.",
            secondary = listOf("Mobility", "Cardiorespiratory system"),
            repetitions = true,
            aliases = listOf("Surya Namaskar A")
        ))
        // A yoga plank, kept apart from the home forearm-plank, with target "30 sec" and 2 sets.
        add(yoga(
            id = "plank-pose",
            name = "Plank pose",
            muscle = "Transverse abdominis",
            equipment = "Yoga mat",
            pattern = "Core",
            duration = 30,
            cue = "Push the floor away and keep the ribs and pelvis connected.",
            secondary = listOf("Front deltoids", "Rectus abdominis"),
            aliases = listOf("High plank")
        ))
        // Intermediate difficulty and a single alias.
        add(yoga(
            id = "upward-facing-dog",
            name = "Upward-facing dog",
            muscle = "Upper back",
            equipment = "Yoga mat",
            pattern = "Backbend",
            duration = 20,
            cue = "Press through the hands and lift the chest without compressing the lower back.",
            secondary = listOf("Chest", "Hip flexors"),
            difficulty = ExerciseDifficulty.Intermediate,
            aliases = listOf("Urdhva Mukha Svanasana")
        ))
        add(yoga(
            id = "crescent-lunge",
            name = "Crescent lunge",
            muscle = "Hip flexors",
            equipment = "Yoga mat",
            pattern = "Lunge",
            duration = 30,
            cue = "Lengthen the back leg and keep the front knee tracking with the toes.",
            secondary = listOf("Quadriceps", "Gluteus maximus"),
            side = true,
            aliases = listOf("High lunge")
        ))
        // Side-specific and Intermediate, so target is "25 sec / side".
        add(yoga(
            id = "half-moon-pose",
            name = "Half moon pose",
            muscle = "Gluteus medius",
            equipment = "Yoga mat",
            pattern = "Balance",
            duration = 25,
            cue = "Use a block if needed and stack the pelvis without locking the standing knee.",
            secondary = listOf("Obliques", "Hamstrings"),
            side = true,
            difficulty = ExerciseDifficulty.Intermediate,
            aliases = listOf("Ardha Chandrasana")
        ))
        add(yoga(
            id = "eagle-pose",
            name = "Eagle pose",
            muscle = "Gluteus medius",
            equipment = "Yoga mat",
            pattern = "Balance",
            duration = 25,
            cue = "Sit into the standing hip and choose an arm and leg wrap that remains comfortable.",
            secondary = listOf("Upper back", "Adductors"),
            side = true,
            difficulty = ExerciseDifficulty.Intermediate,
            aliases = listOf("Garudasana")
        ))
        add(yoga(
            id = "dancer-pose",
            name = "Dancer pose",
            muscle = "Gluteus maximus",
            equipment = "Yoga mat",
            pattern = "Balance",
            duration = 25,
            cue = "Kick the lifted foot gently into the hand while lengthening the chest forward.",
            secondary = listOf("Quadriceps", "Upper back"),
            side = true,
            difficulty = ExerciseDifficulty.Intermediate,
            aliases = listOf("Natarajasana")
        ))
        // Two aliases, stored in the given order.
        add(yoga(
            id = "garland-pose",
            name = "Garland pose",
            muscle = "Adductors",
            equipment = "Yoga mat",
            pattern = "Squat",
            duration = 40,
            cue = "Use support under the heels if needed and keep the chest comfortably lifted.",
            secondary = listOf("Hip flexors", "Gluteus maximus"),
            aliases = listOf("Yogi squat", "Malasana")
        ))
        add(yoga(
            id = "gate-pose",
            name = "Gate pose",
            muscle = "Obliques",
            equipment = "Yoga mat",
            pattern = "Side bend",
            duration = 30,
            cue = "Reach over the long leg while keeping both sides of the waist spacious.",
            secondary = listOf("Adductors", "Lats"),
            side = true,
            aliases = listOf("Parighasana")
        ))
        add(yoga(
            id = "sphinx-pose",
            name = "Sphinx pose",
            muscle = "Upper back",
            equipment = "Yoga mat",
            pattern = "Backbend",
            duration = 35,
            cue = "Press the forearms down and lengthen the chest forward without forcing the spine.",
            secondary = listOf("Chest", "Rectus abdominis")
        ))
        // 180 gives "180 sec" and holdSeconds = 180.
        add(yoga(
            id = "legs-up-the-wall",
            name = "Legs up the wall",
            muscle = "Recovery",
            equipment = "Yoga mat",
            pattern = "Resting",
            duration = 180,
            cue = "Settle at a comfortable distance from the wall and let the legs rest without strain.",
            secondary = listOf("Hamstrings"),
            aliases = listOf("Viparita Karani")
        ))
        // side = true with 35 gives "35 sec / side".
        add(yoga(
            id = "thread-the-needle",
            name = "Thread the needle",
            muscle = "Upper back",
            equipment = "Yoga mat",
            pattern = "Rotation",
            duration = 35,
            cue = "Slide one arm beneath the chest and rotate only as far as breathing stays easy.",
            secondary = listOf("Rear deltoids", "Mobility"),
            side = true
        ))
    }

    /**
     * Of the three helpers, only home exposes modes, with {Home} as the default. No entry here
     * passes it. It forwards every argument positionally in the order exercise declares, so
     * changing either list of parameters means changing the other to match.
     */
    private fun home(
        id: String,
        name: String,
        muscle: String,
        equipment: String,
        pattern: String,
        target: String,
        cue: String,
        secondary: List<String>,
        difficulty: ExerciseDifficulty = ExerciseDifficulty.Beginner,
        side: Boolean = false,
        hold: Int? = null,
        modes: Set<WorkoutMode> = setOf(WorkoutMode.Home),
        aliases: List<String> = emptyList()
    ) = exercise(id, name, muscle, equipment, pattern, target, cue, secondary, difficulty, side, hold, modes, aliases)

    /**
     * Takes the same parameters as home minus modes, and always passes {Gym}. Target and hold are
     * forwarded unchanged, so timed gym entries must supply hold themselves.
     */
    private fun gym(
        id: String,
        name: String,
        muscle: String,
        equipment: String,
        pattern: String,
        target: String,
        cue: String,
        secondary: List<String>,
        difficulty: ExerciseDifficulty = ExerciseDifficulty.Beginner,
        side: Boolean = false,
        hold: Int? = null,
        aliases: List<String> = emptyList()
    ) = exercise(id, name, muscle, equipment, pattern, target, cue, secondary, difficulty, side, hold, setOf(WorkoutMode.Gym), aliases)

    /**
     * Derives target and hold from duration. With repetitions it gives "N slow cycles" and a null
     * hold. Otherwise it gives "N sec", plus " / side" when side is set, and hold equals duration.
     * Examples: 45 with neither flag gives "45 sec" and hold 45, and 8 with repetitions gives "8
     * slow cycles" and no hold. Modes are always {Yoga}.
     */
    private fun yoga(
        id: String,
        name: String,
        muscle: String,
        equipment: String,
        pattern: String,
        duration: Int,
        cue: String,
        secondary: List<String>,
        side: Boolean = false,
        repetitions: Boolean = false,
        difficulty: ExerciseDifficulty = ExerciseDifficulty.Beginner,
        aliases: List<String> = emptyList()
    ) = exercise(
        id = id,
        name = name,
        muscle = muscle,
        equipment = equipment,
        pattern = pattern,
        target = if (repetitions) "$duration slow cycles" else "$duration sec${if (side) " / side" else ""}",
        cue = cue,
        secondary = secondary,
        difficulty = difficulty,
        side = side,
        hold = duration.takeUnless { repetitions },
        modes = setOf(WorkoutMode.Yoga),
        aliases = aliases
    )

    /**
     * Assembles the Exercise. setup, commonMistakes and safety are the same fixed text for every
     * entry. description joins name, muscle and the lowercased pattern. Defaults are 2 sets and 15
     * s rest when Yoga is in modes, otherwise 3 sets and 60 s. Tempo "2-1-2" is set only outside
     * yoga when hold is null. holdSeconds is hold unchanged. Example: a home rep exercise gives 3,
     * 60, "2-1-2", null, while a yoga 30 s pose gives 2, 15, null, 30. The Suppress annotation
     * silences a lint warning about the thirteen parameters.
     */
    @Suppress("LongParameterList")
    private fun exercise(
        id: String,
        name: String,
        muscle: String,
        equipment: String,
        pattern: String,
        target: String,
        cue: String,
        secondary: List<String>,
        difficulty: ExerciseDifficulty,
        side: Boolean,
        hold: Int?,
        modes: Set<WorkoutMode>,
        aliases: List<String>
    ) = Exercise(
        id = id,
        name = name,
        aliases = aliases,
        modes = modes,
        primaryMuscle = muscle,
        secondaryMuscles = secondary,
        equipment = equipment,
        movementPattern = pattern,
        difficulty = difficulty,
        description = "$name develops $muscle through a controlled ${pattern.lowercase()} pattern.",
        setup = "Choose a stable position and a pain-free range before beginning.",
        execution = cue,
        breathing = if (WorkoutMode.Yoga in modes) "Use slow nasal breathing; never force the breath." else "Exhale through the effort and inhale during the controlled return.",
        commonMistakes = "Rushing the range, losing alignment, or continuing after technique changes.",
        safety = "Stop for sharp pain, dizziness, numbness, or loss of control. Modify the range when needed.",
        defaults = ExerciseDefaults(
            sets = if (WorkoutMode.Yoga in modes) 2 else 3,
            target = target,
            restSeconds = if (WorkoutMode.Yoga in modes) 15 else 60,
            tempo = "2-1-2".takeIf { WorkoutMode.Yoga !in modes && hold == null },
            holdSeconds = hold,
            sideSpecific = side
        )
    )
}
