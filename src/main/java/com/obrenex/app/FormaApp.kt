/*
 * Builds the signed-in shell. The role is turned into a list of root destinations, which are drawn
 * as a bottom navigation bar inside a Scaffold. A single NavHost registers both the student routes
 * and the coach routes. Each route builds its own view model through a factory fed with the
 * repositories passed in, collects that view model's state, and gives the screen callbacks that
 * either call the view model or navigate with the shared navController. Detail routes carry their
 * key as a URI-encoded path segment and read it back with requireNotNull. The profile photo state
 * and the photo picker live at shell level, alongside the one profile lambda that reads them.
 */
package com.obrenex.app

import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Assignment
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.Dashboard
import androidx.compose.material.icons.outlined.FitnessCenter
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.Inbox
import androidx.compose.material.icons.outlined.Insights
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Today
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.obrenex.core.designsystem.GlassPanel
import com.obrenex.core.model.AppRole
import com.obrenex.domain.coaching.CoachingRepository
import com.obrenex.domain.exercise.ExerciseRepository
import com.obrenex.domain.identity.AuthGateway
import com.obrenex.domain.identity.AuthenticatedUser
import com.obrenex.domain.messaging.MessagingRepository
import com.obrenex.domain.program.ProgramRepository
import com.obrenex.domain.workout.WorkoutRepository
import com.obrenex.feature.activeworkout.ActiveWorkoutScreen
import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel
import com.obrenex.feature.exerciselibrary.CustomExerciseEditorScreen
import com.obrenex.feature.exerciselibrary.CustomExerciseEditorViewModel
import com.obrenex.feature.exerciselibrary.CustomExerciseManagerScreen
import com.obrenex.feature.exerciselibrary.CustomExerciseManagerViewModel
import com.obrenex.feature.exerciselibrary.CustomExerciseModelOption
import com.obrenex.feature.exerciselibrary.ExerciseLibraryScreen
import com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel
import com.obrenex.feature.messaging.ChatScreen
import com.obrenex.feature.programbuilder.ProgramEditorScreen
import com.obrenex.feature.programbuilder.ProgramEditorViewModel
import com.obrenex.feature.programbuilder.ProgramListScreen
import com.obrenex.feature.programbuilder.ProgramListViewModel
import com.obrenex.feature.messaging.ChatViewModel
import com.obrenex.feature.messaging.ConversationListScreen
import com.obrenex.feature.messaging.toShared
import com.obrenex.feature.modelworkspace.ModelProfileScreen
import com.obrenex.feature.modelworkspace.ModelProfileViewModel
import com.obrenex.feature.modelworkspace.ModelsScreen
import com.obrenex.feature.modelworkspace.WorkoutReviewScreen
import com.obrenex.feature.modelworkspace.WorkoutReviewViewModel
import com.obrenex.feature.modelworkspace.ModelsViewModel
import com.obrenex.feature.modelworkspace.toShared
import com.obrenex.feature.studenttoday.TodayRepository
import com.obrenex.feature.studenttoday.TodayScreen
import com.obrenex.feature.studenttoday.TodayViewModel
import com.obrenex.shared.RostamCoachOverviewScreen
import com.obrenex.shared.RostamConversationSummary
import com.obrenex.shared.RostamProfileScreen
import com.obrenex.shared.RostamProfileState
import com.obrenex.shared.RostamRole
import com.obrenex.shared.RostamRootRoute
import com.obrenex.shared.rootsFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The main shell after sign-in: the roots of the role (students get theirs, coaches and owners the
 * coach's) in a bottom navigation bar, and the detail screens they open.
 */
@Composable
fun FormaApp(
    role: AppRole,
    currentUser: AuthenticatedUser,
    authGateway: AuthGateway,
    todayRepository: TodayRepository,
    workoutRepository: WorkoutRepository,
    exerciseRepository: ExerciseRepository,
    programRepository: ProgramRepository,
    coachingRepository: CoachingRepository,
    messagingRepository: MessagingRepository,
    onSignOut: () -> Unit,
    onSignOutAll: () -> Unit,
) {
    // Only AppRole.Student picks the student set, and any other role falls to the coach set. The
    // order that rootsFor returns decides the bar order and the start destination, because the
    // NavHost starts at roots.first(). Each root is paired with its label and the icon chosen by
    // iconFor.
    val roots = rootsFor(if (role == AppRole.Student) RostamRole.Student else RostamRole.Coach)
        .map { RootDestination(it.route, it.title, iconFor(it)) }
    // One controller serves both the bottom bar and the NavHost. The bar's selection and the
    // NavHost's content therefore always read the same back stack.
    val navController = rememberNavController()
    // Coroutines launched from callbacks run in this scope, so they are cancelled when FormaApp
    // leaves composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Holds the message from the last upload or removal of a profile photo. uploadProfilePhoto and
    // removeProfilePhoto write to it. A blank value is passed to the profile screen as null, which
    // means no message.
    val photoStatus = remember { mutableStateOf("") }
    // ANDROID_ID is read once and remembered. If the platform returns null, the literal "android"
    // is used instead. The value goes to every ActiveWorkoutViewModel the workout route builds.
    val deviceId = remember { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "android" }
    // The picker returns a null uri when the user leaves without choosing a photo, and then
    // nothing is uploaded. Otherwise the upload is launched in the shell's scope with the shared
    // status holder.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let { scope.launch { uploadProfilePhoto(authGateway, it, photoStatus) } }
    }
    // The profile content is a lambda with an optional back action, which is passed through
    // unchanged. The state is rebuilt on every call, so a new photoStatus value shows after
    // recomposition. The display name falls back to the email when it is absent.
    val profile: @Composable (onBack: (() -> Unit)?) -> Unit = { onBack ->
        RostamProfileScreen(
            state = RostamProfileState(
                displayName = currentUser.displayName ?: currentUser.email,
                email = currentUser.email,
                roleLabel = role.name,
                profileImageUri = currentUser.profileImageUri,
                message = photoStatus.value.ifBlank { null },
            ),
            onChoosePhoto = { photoPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) },
            onRemovePhoto = { scope.launch { removeProfilePhoto(authGateway, photoStatus) } },
            onSignOutCurrent = onSignOut,
            onSignOutAll = onSignOutAll,
            avatar = ComposableSingletonsFormaAppKt.profileAvatar,
            onBack = onBack,
        )
    }

    // The transparent container lets whatever is drawn behind the shell show through every screen.
    Scaffold(
        containerColor = Color.Transparent,
        bottomBar = {
            val current by navController.currentBackStackEntryAsState()
            NavigationBar {
                // An item is selected only when the current route string equals the root's route
                // exactly. On a detail route such as workout/{assignmentId}, no item is selected.
                roots.forEach { root ->
                    NavigationBarItem(
                        selected = current?.destination?.route == root.route,
                        onClick = {
                            navController.navigate(root.route) {
                                // Popping to the graph's start destination keeps the back stack
                                // from growing as the user switches tabs. saveState stores the
                                // stack of the tab being left.
                                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                // Tapping the tab already on top does not push a second copy of
                                // it.
                                launchSingleTop = true
                                // Restores the stack saved above for a tab visited before, so
                                // returning to a tab brings back the detail screen it was on.
                                restoreState = true
                            }
                        },
                        icon = { Icon(root.icon, contentDescription = null) },
                        label = { Text(root.label) },
                    )
                }
            }
        },
    ) { padding ->
        NavHost(navController, startDestination = roots.first().route, modifier = Modifier.padding(padding)) {
            // Student roots.
            composable(RostamRootRoute.Today.route) {
                // viewModel() stores the instance in this back stack entry, so the factory runs
                // only on the first composition of the entry.
                val viewModel = viewModel<TodayViewModel>(factory = TodayViewModel.factory(todayRepository))
                // collectAsStateWithLifecycle stops collecting while the lifecycle is below
                // STARTED. The same holds for every view-model route below.
                val state by viewModel.state.collectAsStateWithLifecycle()
                // onStartWorkout encodes the assignment id so that reserved characters stay inside
                // one path segment. onOpenCoach looks up the coach on Main and calls
                // openChatWithPeer only when coachId finds one. When there is no coach
                // conversation, nothing happens.
                TodayScreen(
                    state = state,
                    onRetry = viewModel::retry,
                    onStartWorkout = { navController.navigate("workout/" + Uri.encode(it)) },
                    onOpenCoach = {
                        scope.launch(Dispatchers.Main) { coachId(messagingRepository)?.let { openChatWithPeer(messagingRepository, it, navController) } }
                    },
                )
            }
            // Reached from Today with an encoded assignment id. If the argument is missing,
            // requireNotNull throws.
            composable("workout/{assignmentId}") { entry ->
                val assignmentId = requireNotNull(entry.arguments?.getString("assignmentId"))
                // Because the view model is tied to this entry, opening a workout again after
                // leaving the route builds a new one. That new instance gets the assignment id,
                // the device id and the repository.
                val viewModel = viewModel<ActiveWorkoutViewModel>(factory = ActiveWorkoutViewModel.factory(assignmentId, deviceId, workoutRepository))
                val state by viewModel.state.collectAsStateWithLifecycle()
                // Each callback is an object built around the view model. Only pause-and-exit is
                // written inline: it calls pause before popping, so the workout is paused before
                // the screen is removed.
                ActiveWorkoutScreen(
                    state = state,
                    onWeight = SetWeightRef(viewModel),
                    onReps = SetRepsRef(viewModel),
                    onRpe = SetRpeRef(viewModel),
                    onNote = SetNoteRef(viewModel),
                    onCompleteSet = CompleteSetRef(viewModel),
                    onSelectSet = SelectSetRef(viewModel),
                    onSkipSet = SkipSetRef(viewModel),
                    onSkipExercise = SkipExerciseRef(viewModel),
                    onPain = ReportPainRef(viewModel),
                    onEquipment = EquipmentUnavailableRef(viewModel),
                    onSubstitution = RequestSubstitutionRef(viewModel),
                    onPrevious = PreviousExerciseRef(viewModel),
                    onNext = NextExerciseRef(viewModel),
                    onAdjustRest = AdjustRestRef(viewModel),
                    onSkipRest = SkipRestRef(viewModel),
                    onPauseRest = PauseRestRef(viewModel),
                    onResumeRest = ResumeRestRef(viewModel),
                    onPauseAndExit = { viewModel.pause(); navController.popBackStack() },
                    onFinish = FinishWorkoutRef(viewModel),
                )
            }
            // The student's program root gets both the workout repository and the exercise
            // repository.
            composable(RostamRootRoute.Program.route) { StudentProgramRoute(workoutRepository, exerciseRepository) }
            // Progress shows fixed content with no view model or state.
            composable(RostamRootRoute.Progress.route, content = ComposableSingletonsFormaAppKt.progressPlaceholder)
            // The student's coach tab reuses the shared conversation list, here with the title
            // "Coach" and its own avatar.
            composable(RostamRootRoute.Coach.route) {
                // Tapping a row navigates to chat/ with the encoded conversation id.
                ConversationsRoute("Coach", messagingRepository, navController, ComposableSingletonsFormaAppKt.coachConversationAvatar)
            }
            // Reached from either conversation list, or through openChatWithPeer from Today and
            // from a model profile.
            composable("chat/{conversationId}") { entry ->
                val conversationId = requireNotNull(entry.arguments?.getString("conversationId"))
                // The current user's id is passed in so the view model can answer isMine for each
                // message.
                val viewModel = viewModel<ChatViewModel>(
                    factory = ChatViewModel.factory(conversationId, currentUser.id.value, messagingRepository, exerciseRepository, programRepository),
                )
                val state by viewModel.state.collectAsStateWithLifecycle()
                ChatScreen(state, viewModel::isMine, SendChatMessageRef(viewModel), ClearChatErrorRef(viewModel), { navController.popBackStack() })
            }
            // Students get no back action on this root. Other roles reach Profile from the
            // overview, where back pops to the previous screen.
            composable(RostamRootRoute.Profile.route) { profile(if (role == AppRole.Student) null else ({ navController.popBackStack() })) }

            // Coach roots.
            composable(RostamRootRoute.Overview.route) {
                // Collected straight from the repository without a view model. The list is empty
                // until the first emission, and collection is not paused by the lifecycle.
                val models by coachingRepository.models.collectAsState(emptyList())
                // The name falls back to the email when there is no display name. Both the profile
                // button and the model tap navigate from here.
                RostamCoachOverviewScreen(
                    coachName = currentUser.displayName ?: currentUser.email,
                    coachImageUri = currentUser.profileImageUri,
                    models = models.map { it.toShared() },
                    onOpenProfile = { navController.navigate(RostamRootRoute.Profile.route) },
                    onOpenModel = { navController.navigate("model/" + Uri.encode(it)) },
                    avatar = ComposableSingletonsFormaAppKt.overviewAvatar,
                )
            }
            // The model list searches through its view model and opens model/ with the encoded
            // membership id.
            composable(RostamRootRoute.Models.route) {
                val viewModel = viewModel<ModelsViewModel>(factory = ModelsViewModel.factory(coachingRepository))
                val state by viewModel.state.collectAsStateWithLifecycle()
                ModelsScreen(state, SearchModelsRef(viewModel), { navController.navigate("model/" + Uri.encode(it)) })
            }
            // Shared target of the overview and the model list. The membership id keys the view
            // model.
            composable("model/{membershipId}") { entry ->
                val membershipId = requireNotNull(entry.arguments?.getString("membershipId"))
                val viewModel = viewModel<ModelProfileViewModel>(factory = ModelProfileViewModel.factory(membershipId, coachingRepository))
                val state by viewModel.state.collectAsStateWithLifecycle()
                // onMessage does nothing until state.profile has loaded. After that it opens a
                // chat with the model's user id on Main. onOpenWorkout pushes review/ with the
                // encoded id.
                ModelProfileScreen(
                    state = state,
                    onNoteChange = UpdateNoteFunction(viewModel),
                    onSaveNote = SaveNoteFunction(viewModel),
                    onSchedule = ScheduleFunction(viewModel),
                    onClearMessage = ClearMessageFunction(viewModel),
                    onOpenWorkout = { navController.navigate("review/" + Uri.encode(it)) },
                    onMessage = {
                        state.profile?.let { profile -> scope.launch(Dispatchers.Main) { openChatWithPeer(messagingRepository, profile.summary.userId, navController) } }
                    },
                    onBack = { navController.popBackStack() },
                )
            }
            // Read-only review of one workout; its only action is back.
            composable("review/{reviewId}") { entry ->
                val reviewId = requireNotNull(entry.arguments?.getString("reviewId"))
                val viewModel = viewModel<WorkoutReviewViewModel>(factory = WorkoutReviewViewModel.factory(reviewId, coachingRepository))
                val state by viewModel.state.collectAsStateWithLifecycle()
                WorkoutReviewScreen(state, onBack = { navController.popBackStack() })
            }
            // The program list creates, duplicates and archives through the view model.
            composable(RostamRootRoute.Programs.route) {
                val viewModel = viewModel<ProgramListViewModel>(factory = ProgramListViewModel.factory(programRepository))
                val programs by viewModel.state.collectAsStateWithLifecycle()
                // open is shared by tap, create and duplicate. The view model hands it the new
                // program's id, so a created or duplicated program goes straight into its editor.
                val open: (String) -> Unit = { navController.navigate("program/" + Uri.encode(it)) }
                ProgramListScreen(
                    programs = programs,
                    onCreate = { viewModel.create(open) },
                    onOpen = open,
                    onDuplicate = { viewModel.duplicate(it, open) },
                    onArchive = { viewModel.archive(it) },
                )
            }
            // The editor gets the view model itself as well as its state.
            composable("program/{programId}") { entry ->
                val programId = requireNotNull(entry.arguments?.getString("programId"))
                val viewModel = viewModel<ProgramEditorViewModel>(factory = ProgramEditorViewModel.factory(programId, programRepository))
                val state by viewModel.state.collectAsStateWithLifecycle()
                // Adding an exercise pushes a nested route that carries both the program id and
                // the section id, each encoded separately.
                ProgramEditorScreen(
                    state = state,
                    viewModel = viewModel,
                    onAddExercise = { sectionId -> navController.navigate("program/${Uri.encode(programId)}/add/${Uri.encode(sectionId)}") },
                    onBack = { navController.popBackStack() },
                )
            }
            // The exercise picker for one program section. It reuses the library screen, but onAdd
            // writes the chosen exercise into that section and then returns to the editor.
            composable("program/{programId}/add/{sectionId}") { entry ->
                val programId = requireNotNull(entry.arguments?.getString("programId"))
                val sectionId = requireNotNull(entry.arguments?.getString("sectionId"))
                // This entry owns its own ExerciseLibraryViewModel, separate from the one on the
                // Exercises root, so filters set here do not carry over.
                val viewModel = viewModel<ExerciseLibraryViewModel>(factory = ExerciseLibraryViewModel.factory(exerciseRepository))
                val state by viewModel.state.collectAsStateWithLifecycle()
                ExerciseLibraryScreen(
                    state = state,
                    onText = ExerciseLibrarySetText(viewModel),
                    onMuscle = ExerciseLibrarySetMuscle(viewModel),
                    onEquipment = ExerciseLibrarySetEquipment(viewModel),
                    onToggleFavorites = ExerciseLibraryToggleFavorites(viewModel),
                    onToggleRecent = ExerciseLibraryToggleRecent(viewModel),
                    onClearFilters = ExerciseLibraryClearFilters(viewModel),
                    onOpen = ExerciseLibraryOpen(viewModel),
                    onClosePreview = ExerciseLibraryClosePreview(viewModel),
                    onToggleFavorite = { scope.launch { toggleExerciseFavorite(exerciseRepository, it) } },
                    onAdd = {
                        scope.launch(Dispatchers.Main) {
                            // The add is awaited before popBackStack, so the editor comes back
                            // only after the write has returned. Running on Main keeps the pop on
                            // the main thread.
                            addExerciseToProgram(programRepository, programId, it, sectionId, context)
                            navController.popBackStack()
                        }
                    },
                    onBack = { navController.popBackStack() },
                )
            }
            // The full library root. Compared with the picker it adds mode, refresh and navigation
            // to custom exercises, and it has no add or back action.
            composable(RostamRootRoute.Exercises.route) {
                val viewModel = viewModel<ExerciseLibraryViewModel>(factory = ExerciseLibraryViewModel.factory(exerciseRepository))
                val state by viewModel.state.collectAsStateWithLifecycle()
                ExerciseLibraryScreen(
                    state = state,
                    onText = ExerciseModeSetText(viewModel),
                    onMuscle = ExerciseModeSetMuscle(viewModel),
                    onEquipment = ExerciseModeSetEquipment(viewModel),
                    onToggleFavorites = ExerciseModeToggleFavorites(viewModel),
                    onToggleRecent = ExerciseModeToggleRecent(viewModel),
                    onClearFilters = ExerciseModeClearFilters(viewModel),
                    onOpen = ExerciseModeOpen(viewModel),
                    onClosePreview = ExerciseModeClosePreview(viewModel),
                    onToggleFavorite = ExerciseModeToggleFavorite(viewModel),
                    onMode = ExerciseModeSetMode(viewModel),
                    onRefresh = ExerciseModeRefresh(viewModel),
                    onManageCustom = { navController.navigate("custom-exercises") },
                    onCreateCustom = { navController.navigate("custom-exercise/new") },
                    onEditCustom = { navController.navigate("custom-exercise/" + Uri.encode(it)) },
                )
            }
            // The manager handles duplicate, archive and message clearing through its view model.
            // Create and edit navigate to the editor route.
            composable("custom-exercises") {
                val viewModel = viewModel<CustomExerciseManagerViewModel>(factory = CustomExerciseManagerViewModel.factory(exerciseRepository))
                val state by viewModel.state.collectAsStateWithLifecycle()
                CustomExerciseManagerScreen(
                    state = state,
                    onDuplicate = CustomExerciseDuplicate(viewModel),
                    onArchive = CustomExerciseArchiveSetter(viewModel),
                    onClearMessage = CustomExerciseClearMessage(viewModel),
                    onCreate = { navController.navigate("custom-exercise/new") },
                    onEdit = { navController.navigate("custom-exercise/" + Uri.encode(it)) },
                    onBack = { navController.popBackStack() },
                )
            }
            // Serves both custom-exercise/new and custom-exercise/<id>. The literal "new" becomes
            // a null id, which the factory receives to start a new exercise.
            composable("custom-exercise/{exerciseId}") { entry ->
                val exerciseId = entry.arguments?.getString("exerciseId")?.takeUnless { it == "new" }
                val viewModel = viewModel<CustomExerciseEditorViewModel>(factory = CustomExerciseEditorViewModel.factory(exerciseId, exerciseRepository))
                val state by viewModel.state.collectAsStateWithLifecycle()
                // The options for models come from programRepository. The list is empty until the
                // first emission.
                val models by programRepository.models.collectAsState(emptyList())
                // The effect runs again whenever savedId changes. After a save sets it,
                // consumeSaved clears it before the pop, so a later recomposition does not pop a
                // second time.
                LaunchedEffect(state.savedId) {
                    if (state.savedId != null) {
                        viewModel.consumeSaved()
                        navController.popBackStack()
                    }
                }
                CustomExerciseEditorScreen(
                    state = state,
                    modelOptions = models.map { CustomExerciseModelOption(it.membershipId, it.displayName, it.email) },
                    onUpdate = UpdateExerciseDraftRef(viewModel),
                    onSave = SaveExerciseDraftRef(viewModel),
                    onBack = { navController.popBackStack() },
                )
            }
            // The coach's inbox is the same conversation list, shown under the title "Inbox".
            composable(RostamRootRoute.Inbox.route) {
                ConversationsRoute("Inbox", messagingRepository, navController, ComposableSingletonsFormaAppKt.inboxConversationAvatar)
            }
        }
    }
}

/**
 * The conversation list shared by the student's coach tab and the coach's inbox. Only the title
 * and the avatar differ between them.
 */
@Composable
private fun ConversationsRoute(
    title: String,
    messagingRepository: MessagingRepository,
    navController: NavHostController,
    avatar: @Composable (RostamConversationSummary) -> Unit,
) {
    // Empty until the repository first emits. Each conversation is mapped with toShared before
    // display.
    val conversations by messagingRepository.conversations.collectAsState(emptyList())
    ConversationListScreen(title, conversations.map { it.toShared() }, { navController.navigate("chat/" + Uri.encode(it)) }, avatar)
}

/** The student's coach: the coach peer of the student's conversations. */
private suspend fun coachId(messagingRepository: MessagingRepository): String? =
    messagingRepository.conversations.first().firstOrNull { it.peer.coach }?.peer?.accountId

/**
 * As an expression, this when must cover every RostamRootRoute value, so adding a root means
 * adding its icon here.
 */
private fun iconFor(root: RostamRootRoute) = when (root) {
    RostamRootRoute.Today -> Icons.Outlined.Today
    RostamRootRoute.Program -> Icons.Outlined.CalendarMonth
    RostamRootRoute.Progress -> Icons.Outlined.Insights
    RostamRootRoute.Coach -> Icons.Outlined.ChatBubbleOutline
    RostamRootRoute.Profile -> Icons.Outlined.Person
    RostamRootRoute.Overview -> Icons.Outlined.Dashboard
    RostamRootRoute.Models -> Icons.Outlined.Groups
    RostamRootRoute.Programs -> Icons.AutoMirrored.Outlined.Assignment
    RostamRootRoute.Exercises -> Icons.Outlined.FitnessCenter
    RostamRootRoute.Inbox -> Icons.Outlined.Inbox
}

/** A feature that this build does not offer yet: its title and a short note, centred. */
@Composable
internal fun DeferredFeature(title: String, body: String) {
    // The box fills the space with 24dp padding and centres the panel. The column pads its own
    // content because GlassPanel adds no padding.
    Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        GlassPanel {
            Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(title, style = MaterialTheme.typography.headlineMedium)
                Text(body)
            }
        }
    }
}
