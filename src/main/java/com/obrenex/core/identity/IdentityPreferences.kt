/*
 * Stores the active membership, a pending invitation and the student onboarding draft with its
 * status in one Preferences DataStore. Each public flow is a mapping of store.data, so every edit
 * is seen by the flows that read those keys. A draft is stored as flat keys: writeDraft writes
 * them and toDraft reads them back, so both must change together. submitForReview reads one
 * snapshot, validates the draft, sends it to OnboardingRemote, and stores the returned status only
 * on success.
 */
package com.obrenex.core.identity

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.obrenex.core.model.AppRole
import com.obrenex.domain.identity.FitnessExperience
import com.obrenex.domain.identity.IdentityResult
import com.obrenex.domain.identity.InvitationToken
import com.obrenex.domain.identity.MembershipStore
import com.obrenex.domain.identity.OnboardingRecord
import com.obrenex.domain.identity.OnboardingRepository
import com.obrenex.domain.identity.OnboardingStatus
import com.obrenex.domain.identity.RedeemedMembership
import com.obrenex.domain.identity.StudentOnboardingDraft
import com.obrenex.domain.identity.TrainingEnvironment
import com.obrenex.domain.identity.UnitPreference
import com.obrenex.domain.identity.validateForSubmission
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The delegate is top-level so all IdentityPreferences instances share one DataStore for this file
 * name, since DataStore allows only one active instance per file.
 */
private val Context.identityDataStore by preferencesDataStore(name = "forma_identity")

/** Splits a stored list value back into its items; a missing value is an empty list. */
internal fun String?.toListValue(): List<String> =
    this?.split("|")?.filter { it.isNotEmpty() } ?: emptyList()

/** Joins list items into a single stored string. */
internal fun List<String>.toStoredList(): String = joinToString("|")

/** DataStore-backed membership and onboarding persistence. */
class IdentityPreferences(
    context: Context,
    private val remote: OnboardingRemote,
) : MembershipStore, OnboardingRepository {
    private val store: DataStore<Preferences> = context.identityDataStore

    // Key names are the persisted format, and renaming one makes existing stored values unreadable
    // under the new name.
    private object Keys {
        val organizationId = stringPreferencesKey("organization_id")
        val membershipId = stringPreferencesKey("membership_id")
        val role = stringPreferencesKey("membership_role")
        val pendingInvitation = stringPreferencesKey("pending_invitation")
        val status = stringPreferencesKey("onboarding_status")

        val fullName = stringPreferencesKey("full_name")
        val preferredName = stringPreferencesKey("preferred_name")
        val dateOfBirth = stringPreferencesKey("date_of_birth")
        /**
         * Height and weight are stored as doubles and are removed rather than stored when the
         * draft value is null.
         */
        val heightCm = doublePreferencesKey("height_cm")
        val currentWeightKg = doublePreferencesKey("current_weight_kg")
        val units = stringPreferencesKey("units")
        val experience = stringPreferencesKey("experience")
        val primaryGoal = stringPreferencesKey("primary_goal")
        /**
         * List fields are joined with "|" and split again on read, with empty items dropped. For
         * example, ["strength", "mobility"] is stored as "strength|mobility", and an empty list is
         * stored as "" and reads back as an empty list.
         */
        val secondaryGoals = stringPreferencesKey("secondary_goals")
        val equipment = stringPreferencesKey("equipment")
        val environment = stringPreferencesKey("environment")
        /**
         * Workout days are stored as their integers in the same joined form. For example, the set
         * {1, 3} is stored as "1|3".
         */
        val workoutDays = stringPreferencesKey("workout_days")
        val duration = intPreferencesKey("duration")
        val limitations = stringPreferencesKey("limitations")
        val restricted = stringPreferencesKey("restricted")
        val targetMuscles = stringPreferencesKey("target_muscles")
        val measurements = stringPreferencesKey("measurements")
        val notifications = booleanPreferencesKey("notifications")
        val privacy = booleanPreferencesKey("privacy")
        val media = booleanPreferencesKey("media")
    }

    // Emits null unless all three keys are present and the stored role string matches an AppRole
    // entry name, so an unknown role name yields null instead of throwing.
    override val activeMembership: Flow<RedeemedMembership?> = store.data.map { preferences ->
        val organizationId = preferences[Keys.organizationId]
        val membershipId = preferences[Keys.membershipId]
        val role = preferences[Keys.role]?.let { name -> AppRole.entries.firstOrNull { it.name == name } }
        if (organizationId != null && membershipId != null && role != null) {
            RedeemedMembership(organizationId, membershipId, role)
        } else {
            null
        }
    }

    override val pendingInvitation: Flow<InvitationToken?> = store.data.map { prefs ->
        prefs[Keys.pendingInvitation]?.let { InvitationToken(it) }
    }

    // With no stored status the record reports NotStarted, while a stored name that isn't an
    // OnboardingStatus entry makes valueOf throw inside the flow.
    override val record: Flow<OnboardingRecord> = store.data.map { prefs ->
        val status = prefs[Keys.status]?.let { OnboardingStatus.valueOf(it) } ?: OnboardingStatus.NotStarted
        OnboardingRecord(prefs.toDraft(), status)
    }

    // All three keys are removed or written inside one edit, so activeMembership never emits a
    // half-updated membership. The role is stored by enum name, which is what the lookup in
    // activeMembership matches against.
    override suspend fun setActiveMembership(membership: RedeemedMembership?) {
        store.edit { preferences ->
            if (membership == null) {
                preferences.remove(Keys.organizationId)
                preferences.remove(Keys.membershipId)
                preferences.remove(Keys.role)
            } else {
                preferences[Keys.organizationId] = membership.organizationId
                preferences[Keys.membershipId] = membership.membershipId
                preferences[Keys.role] = membership.role.name
            }
        }
    }

    override suspend fun setPendingInvitation(token: InvitationToken?) {
        store.edit { preferences ->
            if (token == null) preferences.remove(Keys.pendingInvitation)
            else preferences[Keys.pendingInvitation] = token.value
        }
    }

    // writeDraft also sets the status to Draft, so any save, including one made after submission,
    // sets the stored status back to Draft.
    override suspend fun saveDraft(draft: StudentOnboardingDraft) {
        store.edit { preferences -> preferences.writeDraft(draft, OnboardingStatus.Draft) }
    }

    // The draft is validated before the membership is checked, so an incomplete draft reports its
    // missing fields even when there is no membership. Neither failure contacts the remote.
    override suspend fun submitForReview(): IdentityResult<Unit> {
        // One snapshot supplies both the validated draft and the membership id, so both come from
        // the same stored state.
        val snapshot = store.data.first()
        val draft = snapshot.toDraft()
        val validation = draft.validateForSubmission()
        if (!validation.valid) {
            // The missing items are joined with ", ", giving for example "Complete: a, b". The
            // failure is marked not retryable because retrying cannot succeed without a draft
            // edit.
            return IdentityResult.Failure(
                "Complete: ${validation.missing.joinToString()}",
                retryable = false,
            )
        }
        val membershipId = snapshot[Keys.membershipId]
            ?: return IdentityResult.Failure("No active student membership", retryable = false)

        // The status stored is the one the remote returns. A remote failure is passed through
        // unchanged and leaves the local status untouched.
        return when (val result = remote.submit(membershipId, draft)) {
            is IdentityResult.Success -> {
                store.edit { preferences -> preferences[Keys.status] = result.value.name }
                IdentityResult.Success(Unit)
            }
            is IdentityResult.Failure -> result
        }
    }

    // Approval is delegated to the remote and writes nothing locally.
    override suspend fun approveStudent(studentMembershipId: String): IdentityResult<Unit> =
        remote.approve(studentMembershipId)

    // Absent keys fall back to fixed defaults: Metric units, notifications on, and both consents
    // off. Unknown enum names make valueOf throw. Non-numeric workout-day items are dropped, and
    // duplicate days collapse in the set.
    private fun Preferences.toDraft(): StudentOnboardingDraft = StudentOnboardingDraft(
        fullName = get(Keys.fullName).orEmpty(),
        preferredName = get(Keys.preferredName).orEmpty(),
        dateOfBirth = get(Keys.dateOfBirth)?.let(LocalDate::parse),
        heightCm = get(Keys.heightCm),
        currentWeightKg = get(Keys.currentWeightKg),
        unitPreference = get(Keys.units)?.let(UnitPreference::valueOf) ?: UnitPreference.Metric,
        experience = get(Keys.experience)?.let(FitnessExperience::valueOf),
        primaryGoal = get(Keys.primaryGoal).orEmpty(),
        secondaryGoals = get(Keys.secondaryGoals).toListValue(),
        equipment = get(Keys.equipment).toListValue(),
        environment = get(Keys.environment)?.let(TrainingEnvironment::valueOf),
        preferredWorkoutDays = get(Keys.workoutDays).toListValue().mapNotNull { it.toIntOrNull() }.toSet(),
        preferredDurationMinutes = get(Keys.duration),
        injuriesOrLimitations = get(Keys.limitations).orEmpty(),
        painfulOrRestrictedMovements = get(Keys.restricted).orEmpty(),
        targetMuscles = get(Keys.targetMuscles).toListValue(),
        bodyMeasurementsNote = get(Keys.measurements).orEmpty(),
        notificationsEnabled = get(Keys.notifications) ?: true,
        privacyConsent = get(Keys.privacy) ?: false,
        mediaStorageConsent = get(Keys.media) ?: false,
    )

    // Status and every draft field are written in the caller's single edit. Nullable fields are
    // removed when null so an earlier value cannot survive. Strings and lists are always written,
    // even when empty.
    private fun MutablePreferences.writeDraft(
        draft: StudentOnboardingDraft,
        status: OnboardingStatus,
    ) {
        this[Keys.status] = status.name
        this[Keys.fullName] = draft.fullName
        this[Keys.preferredName] = draft.preferredName
        // For example, a date of 2000-01-31 is stored as "2000-01-31" via toString, which
        // LocalDate.parse in toDraft reads back.
        draft.dateOfBirth?.let { this[Keys.dateOfBirth] = it.toString() } ?: remove(Keys.dateOfBirth)
        draft.heightCm?.let { this[Keys.heightCm] = it } ?: remove(Keys.heightCm)
        draft.currentWeightKg?.let { this[Keys.currentWeightKg] = it } ?: remove(Keys.currentWeightKg)
        this[Keys.units] = draft.unitPreference.name
        draft.experience?.let { this[Keys.experience] = it.name } ?: remove(Keys.experience)
        this[Keys.primaryGoal] = draft.primaryGoal
        this[Keys.secondaryGoals] = draft.secondaryGoals.toStoredList()
        this[Keys.equipment] = draft.equipment.toStoredList()
        draft.environment?.let { this[Keys.environment] = it.name } ?: remove(Keys.environment)
        this[Keys.workoutDays] = draft.preferredWorkoutDays.map { it.toString() }.toStoredList()
        draft.preferredDurationMinutes?.let { this[Keys.duration] = it } ?: remove(Keys.duration)
        this[Keys.limitations] = draft.injuriesOrLimitations
        this[Keys.restricted] = draft.painfulOrRestrictedMovements
        this[Keys.targetMuscles] = draft.targetMuscles.toStoredList()
        this[Keys.measurements] = draft.bodyMeasurementsNote
        // Booleans are always written, so after the first save the defaults in toDraft no longer
        // apply.
        this[Keys.notifications] = draft.notificationsEnabled
        this[Keys.privacy] = draft.privacyConsent
        this[Keys.media] = draft.mediaStorageConsent
    }
}
