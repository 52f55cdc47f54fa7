package com.obrenex.core.identity

/** Public Supabase settings. */
data class SupabaseConfig(
    val url: String,
    val publishableKey: String,
    /** Deep-link scheme the auth redirect returns to. */
    val redirectScheme: String = "rostam",
    val redirectHost: String = "auth-callback",
) {
    /**
     * Needs an https URL and a non-blank key; nothing else is checked.
     */
    val configured: Boolean get() = url.startsWith("https://") && publishableKey.isNotBlank()
}
