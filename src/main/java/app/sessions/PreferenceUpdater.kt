package app.sessions

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey

/**
 * Stores the session configs in a preferences store and keeps the values last written.
 */
class PreferenceUpdater(private val dataStore: DataStore<Preferences>) {
    /** The configs as last stored. */
    @Volatile
    var configs: SessionConfigs? = null

    /** Stores value under key (a null value removes the key; a null key changes nothing). */
    @Suppress("UNCHECKED_CAST")
    suspend fun c(key: Preferences.Key<*>?, value: Any?): Any? {
        if (key == null) {
            return Unit
        }
        val writer = PreferenceWriter(key, this, value, null) as suspend (MutablePreferences) -> Unit
        dataStore.edit(writer)
        return Unit
    }

    companion object {
        val SESSIONS_ENABLED = booleanPreferencesKey("firebase_sessions_enabled")
        val SAMPLING_RATE = doublePreferencesKey("firebase_sessions_sampling_rate")
        val RESTART_TIMEOUT = intPreferencesKey("firebase_sessions_restart_timeout")
        val CACHE_DURATION = intPreferencesKey("firebase_sessions_cache_duration")
        val CACHE_UPDATED_TIME = longPreferencesKey("firebase_sessions_cache_updated_time")

        /** Takes the configs from the preferences just written. */
        @JvmStatic
        fun a(owner: PreferenceUpdater, preferences: MutablePreferences) {
            owner.configs = SessionConfigs(
                preferences[SESSIONS_ENABLED],
                preferences[SAMPLING_RATE],
                preferences[RESTART_TIMEOUT],
                preferences[CACHE_DURATION],
                preferences[CACHE_UPDATED_TIME]
            )
        }
    }
}
