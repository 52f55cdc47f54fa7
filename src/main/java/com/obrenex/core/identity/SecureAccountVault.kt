/*
 * Keeps a list of account metadata and one encrypted session per user in private shared
 * preferences. Each session is serialized to JSON and encrypted with AES-GCM under an Android
 * Keystore key. The result is stored as a small JSON payload that holds the Base64 IV and the
 * ciphertext. Every public method is synchronized, so their read-modify-write steps on the
 * metadata list cannot interleave within this instance.
 */
package com.obrenex.core.identity

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import io.github.jan.supabase.auth.user.UserSession
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/** Stores account sessions encrypted behind a non-exportable Android Keystore key. */
internal class SecureAccountVault(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences(PreferencesName, Context.MODE_PRIVATE)
    /**
     * ignoreUnknownKeys lets stored JSON that has extra fields still decode, and encodeDefaults
     * writes default-valued fields so they survive a round trip.
     */
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

    /**
     * Lists only accounts that still have a stored session, so a metadata entry whose session
     * entry is gone is hidden.
     */
    @Synchronized fun accounts(): List<VaultAccount> = metadata().filter { preferences.contains(sessionKey(it.userId)) }

    /**
     * Returns null when no session is stored. If decryption or decoding throws, for example when
     * the GCM tag check fails under a newly generated key, the account's entries are removed and
     * null is returned.
     */
    @Synchronized fun session(userId: String): UserSession? = runCatching {
        val encoded = preferences.getString(sessionKey(userId), null) ?: return null
        json.decodeFromString(UserSession.serializer(), decrypt(encoded))
    }.onFailure { remove(userId) }.getOrNull()

    @Synchronized fun save(session: UserSession, account: VaultAccount) {
        // Drops any existing entry for this user and appends the new one, so the saved account
        // moves to the end of the list.
        val updated = metadata().filterNot { it.userId == account.userId } + account
        preferences.edit()
            .putString(sessionKey(account.userId), encrypt(json.encodeToString(UserSession.serializer(), session)))
            .putString(MetadataKey, json.encodeToString(ListSerializer(VaultAccount.serializer()), updated))
            .apply()
    }

    /**
     * Changes metadata only and leaves the encrypted session untouched.
     */
    @Synchronized fun update(account: VaultAccount) {
        val updated = metadata().filterNot { it.userId == account.userId } + account
        preferences.edit().putString(MetadataKey, json.encodeToString(ListSerializer(VaultAccount.serializer()), updated)).apply()
    }

    @Synchronized fun remove(userId: String) {
        val updated = metadata().filterNot { it.userId == userId }
        preferences.edit()
            .remove(sessionKey(userId))
            .putString(MetadataKey, json.encodeToString(ListSerializer(VaultAccount.serializer()), updated))
            .apply()
    }

    /**
     * Wipes every entry in these preferences, sessions and metadata alike, but leaves the Keystore
     * key in place.
     */
    @Synchronized fun clear() = preferences.edit().clear().apply()

    /**
     * A missing key decodes as an empty list, and unreadable metadata also yields an empty list
     * instead of throwing.
     */
    private fun metadata(): List<VaultAccount> = runCatching {
        json.decodeFromString(ListSerializer(VaultAccount.serializer()), preferences.getString(MetadataKey, "[]").orEmpty())
    }.getOrDefault(emptyList())

    private fun encrypt(plainText: String): String {
        val cipher = Cipher.getInstance(Transformation)
        // No IV is supplied, so the cipher generates a fresh one on each call, as the key's
        // randomized-encryption requirement demands.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey())
        return json.encodeToString(
            EncryptedPayload.serializer(),
            EncryptedPayload(Base64.encodeToString(cipher.iv, Base64.NO_WRAP), Base64.encodeToString(cipher.doFinal(plainText.toByteArray()), Base64.NO_WRAP)),
        )
    }

    private fun decrypt(encoded: String): String {
        val payload = json.decodeFromString(EncryptedPayload.serializer(), encoded)
        val cipher = Cipher.getInstance(Transformation)
        // doFinal throws if the ciphertext, IV or 128-bit tag does not verify under the current
        // key.
        cipher.init(Cipher.DECRYPT_MODE, secretKey(), GCMParameterSpec(128, Base64.decode(payload.iv, Base64.NO_WRAP)))
        return String(cipher.doFinal(Base64.decode(payload.ciphertext, Base64.NO_WRAP)))
    }

    private fun secretKey(): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        (keyStore.getKey(KeyAlias, null) as? SecretKey)?.let { return it }
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        // A key is generated only when none exists under the alias, and any payloads written under
        // an earlier key then fail to decrypt.
        generator.init(KeyGenParameterSpec.Builder(KeyAlias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setKeySize(256)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setRandomizedEncryptionRequired(true)
            .build())
        return generator.generateKey()
    }

    /**
     * Each user id gets its own session entry, so saving the same user again overwrites the
     * previous session.
     */
    private fun sessionKey(userId: String) = "session_$userId"

    companion object {
        private const val PreferencesName = "rostam_secure_accounts"
        private const val MetadataKey = "account_metadata_v1"
        private const val KeyAlias = "rostam_account_sessions_v1"
        private const val Transformation = "AES/GCM/NoPadding"
    }
}
