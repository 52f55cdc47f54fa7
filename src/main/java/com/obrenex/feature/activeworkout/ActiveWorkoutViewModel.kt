/*
 * Runs an active workout screen by merging the repository's persisted session flow with locally
 * held input into one UI state. On creation it starts the session for this device and ticks a
 * clock every second. User actions read the latest combined state and turn into repository writes
 * launched in viewModelScope. Most writes pass through launchResult, which maps failures and lease
 * conflicts into the message and leaseConflict fields of input. Saved changes reach the screen
 * through the observed session rather than being applied locally.
 */
package com.obrenex.feature.activeworkout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.obrenex.domain.workout.ExercisePrescription
import com.obrenex.domain.workout.WorkoutRepository
import com.obrenex.domain.workout.WorkoutResult
import com.obrenex.domain.workout.WorkoutSessionSnapshot
import com.obrenex.shared.sanitizeWorkoutReps
import com.obrenex.shared.sanitizeWorkoutWeight

import java.util.UUID

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

public class ActiveWorkoutViewModel(
  private val assignmentId: String,
  private val deviceId: String,
  private val repository: WorkoutRepository,
) : ViewModel() {
  /**
   * Holds form fields, messages, selected set and clock; its session and loading values are
   * replaced by combine on every emission.
   */
  private val input = MutableStateFlow(ActiveWorkoutUiState())
  private val session = repository.observeSession(assignmentId)

  /**
   * Loading is true only while no session has arrived and neither a message nor a lease conflict
   * is set, so a failed start with a null session still stops loading. WhileSubscribed(5_000)
   * keeps the upstream alive for five seconds after the last collector leaves.
   */
  public val state: StateFlow<ActiveWorkoutUiState> = combine(session, input) { persisted, local ->
    local.copy(
      loading = persisted == null && local.message == null && local.leaseConflict == null,
      session = persisted,
    )
  }.stateIn(
    scope = viewModelScope,
    started = SharingStarted.WhileSubscribed(5_000),
    initialValue = ActiveWorkoutUiState(),
  )

  init {
    viewModelScope.launch {
      // Success needs no local change because the started session arrives through observeSession.
      when (val result = repository.start(assignmentId, deviceId)) {
        is WorkoutResult.Success -> Unit
        is WorkoutResult.Failure -> {
          input.value = input.value.copy(loading = false, message = result.message)
        }
        is WorkoutResult.LeaseConflict -> {
          // Unlike the generic text in launchResult, this message names the device that holds the
          // lease.
          input.value = input.value.copy(
            loading = false,
            leaseConflict = "This workout is active on ${result.otherDeviceId}. Try again after its lease expires.",
          )
        }
      }
    }
    // Refreshes nowMillis once a second.
    viewModelScope.launch {
      // Runs until viewModelScope is cancelled; each copy re-emits the combined state with a fresh
      // nowMillis.
      while (true) {
        input.value = input.value.copy(nowMillis = System.currentTimeMillis())
        delay(1_000)
      }
    }
  }

  public fun setWeight(value: String) {
    // Editing clears any earlier prompt such as "Enter completed reps".
    input.value = input.value.copy(weight = sanitizeWorkoutWeight(value), message = null)
  }

  public fun setReps(value: String) {
    input.value = input.value.copy(reps = sanitizeWorkoutReps(value), message = null)
  }

  public fun setRpe(value: Int?) {
    input.value = input.value.copy(rpe = value)
  }

  public fun setNote(value: String) {
    input.value = input.value.copy(note = value)
  }

  public fun selectSet(index: Int) {
    val snapshot = state.value
    val exerciseId = snapshot.exercise?.exerciseId ?: return
    val persisted = snapshot.session ?: return
    // Only a set that already has a log for the current exercise can be selected; otherwise
    // nothing changes.
    val log = persisted.logs.firstOrNull { entry ->
      entry.exerciseId == exerciseId && entry.setIndex == index
    } ?: return
    // Null weight or reps become empty text, and index 0 shows as "Editing set 1".
    input.value = input.value.copy(
      selectedSetIndex = index,
      weight = log.weightKg?.toString().orEmpty(),
      reps = log.reps?.toString().orEmpty(),
      rpe = log.rpe,
      message = "Editing set ${index + 1}",
    )
  }

  public fun completeSet() {
    val snapshot = state.value
    val persisted = snapshot.session ?: return
    val prescription = snapshot.exercise ?: return
    // Reps must parse to a positive number, while weight may be blank or unparseable and is then
    // sent as null.
    val reps = snapshot.reps.toIntOrNull()
    if (reps == null || reps <= 0) {
      input.value = input.value.copy(message = "Enter completed reps")
      return
    }
    launchResult {
      // Each call gets a fresh operationId, and the set index comes from the snapshot taken before
      // launching.
      val result = repository.completeSet(
        sessionId = persisted.sessionId,
        exerciseId = prescription.exerciseId,
        setIndex = snapshot.nextSetIndex,
        weightKg = snapshot.weight.toDoubleOrNull(),
        reps = reps,
        rpe = snapshot.rpe,
        operationId = UUID.randomUUID().toString(),
      )
      if (result is WorkoutResult.Success) {
        // A 90-second rest sets the end to now plus 90_000 ms; the 1_000L keeps the multiplication
        // in Long.
        repository.setRestEnd(
          persisted.sessionId,
          System.currentTimeMillis() + prescription.restSeconds * 1_000L,
        )
        // Weight stays to prefill the next set, while reps and RPE are cleared.
        input.value = input.value.copy(
          weight = snapshot.weight,
          reps = "",
          rpe = null,
          message = "Set saved offline",
          selectedSetIndex = null,
        )
      }
      result
    }
  }

  public fun skipSet() = withCurrent { persisted, prescription ->
    repository.skipSet(
      sessionId = persisted.sessionId,
      exerciseId = prescription.exerciseId,
      setIndex = state.value.nextSetIndex,
      operationId = UUID.randomUUID().toString(),
    )
  }

  public fun skipExercise() = withCurrent { persisted, prescription ->
    val result = repository.skipExercise(
      persisted.sessionId,
      prescription.exerciseId,
      UUID.randomUUID().toString(),
    )
    // Moves on only after the skip was stored.
    if (result is WorkoutResult.Success) nextExercise()
    result
  }

  /**
   * Pain reports fall back to default text, while the other two events send null for a blank note.
   */
  public fun reportPain() = addEvent("pain.reported", state.value.note.ifBlank { "Pain reported without note" })
  public fun equipmentUnavailable() = addEvent("equipment.unavailable", state.value.note.ifBlank { null })
  public fun requestSubstitution() = addEvent("substitution.requested", state.value.note.ifBlank { null })

  private fun addEvent(type: String, note: String?) = withCurrent { persisted, prescription ->
    val result = repository.addEvent(
      persisted.sessionId,
      type,
      prescription.exerciseId,
      note,
      UUID.randomUUID().toString(),
    )
    // The note is cleared only on success, so a failed report keeps what the user typed.
    if (result is WorkoutResult.Success) input.value = input.value.copy(note = "", message = "Coach will see this report")
    result
  }

  public fun nextExercise() {
    val persisted = state.value.session ?: return
    // Clamped to the last exercise, so with three exercises index 2 stays at 2.
    val next = (persisted.currentExerciseIndex + 1).coerceAtMost(persisted.assignment.exercises.lastIndex)
    viewModelScope.launch { repository.updatePosition(persisted.sessionId, next) }
  }

  public fun previousExercise() {
    val persisted = state.value.session ?: return
    viewModelScope.launch {
      repository.updatePosition(persisted.sessionId, (persisted.currentExerciseIndex - 1).coerceAtLeast(0))
    }
  }

  public fun adjustRest(seconds: Int) {
    val persisted = state.value.session ?: return
    // A rest that is still running is extended from its end, otherwise from now. For example, 20 s
    // left and seconds = -30 gives now minus 10 s, which is clamped to now.
    val base = persisted.restEndsAtMillis?.coerceAtLeast(System.currentTimeMillis()) ?: System.currentTimeMillis()
    viewModelScope.launch {
      repository.setRestEnd(
        persisted.sessionId,
        (base + seconds * 1_000L).coerceAtLeast(System.currentTimeMillis()),
      )
    }
  }

  public fun skipRest() {
    val persisted = state.value.session ?: return
    // A null end clears the rest timer.
    viewModelScope.launch { repository.setRestEnd(persisted.sessionId, null) }
  }

  public fun pauseRest() {
    val persisted = state.value.session ?: return
    viewModelScope.launch { repository.pauseRest(persisted.sessionId) }
  }

  public fun resumeRest() {
    val persisted = state.value.session ?: return
    viewModelScope.launch { repository.resumeRest(persisted.sessionId) }
  }

  public fun pause() {
    val persisted = state.value.session ?: return
    viewModelScope.launch { repository.pause(persisted.sessionId) }
  }

  public fun finish() {
    val persisted = state.value.session ?: return
    // The finish is marked partial when fewer sets were completed than prescribed.
    val partial = persisted.completedSets < persisted.prescribedSets
    launchResult {
      repository.finish(persisted.sessionId, partial, UUID.randomUUID().toString())
    }
  }

  /**
   * Captures the session and current exercise at call time and does nothing if either is missing.
   */
  private fun withCurrent(block: suspend (
    WorkoutSessionSnapshot,
    ExercisePrescription,
  ) -> WorkoutResult<Unit>,
  ) {
    val persisted = state.value.session ?: return
    val prescription = state.value.exercise ?: return
    launchResult { block(persisted, prescription) }
  }

  /**
   * Success stays silent; any other result replaces the message or lease conflict text.
   */
  private fun launchResult(block: suspend () -> WorkoutResult<Unit>) {
    viewModelScope.launch {
      when (val result = block()) {
        is WorkoutResult.Success -> Unit
        is WorkoutResult.Failure -> input.value = input.value.copy(message = result.message)
        is WorkoutResult.LeaseConflict -> {
          input.value = input.value.copy(leaseConflict = "Workout is active on another device")
        }
      }
    }
  }

  public companion object {
    /**
     * Ignores modelClass and always builds this ViewModel, so the unchecked cast holds only when
     * the requested class is ActiveWorkoutViewModel.
     */
    public fun factory(
      assignmentId: String,
      deviceId: String,
      repository: WorkoutRepository,
    ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
      @Suppress("UNCHECKED_CAST")
      override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ActiveWorkoutViewModel(assignmentId, deviceId, repository) as T
    }
  }
}
