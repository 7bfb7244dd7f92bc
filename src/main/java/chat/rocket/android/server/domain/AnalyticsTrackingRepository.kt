/*
 * Keeps one analytics opt-in flag in SharedPreferences and exposes it through a pass-through
 * interactor; the flag is global, not per server.
 */
package chat.rocket.android.server.domain

import android.content.SharedPreferences

/** Whether the user lets the chat send usage analytics (on unless turned off). */
class AnalyticsTrackingRepository(private val preferences: SharedPreferences) {
    /**
     * apply() writes to disk asynchronously, but a following get() already sees the new value from
     * the in-memory preferences.
     */
    fun save(isAnalyticsTrackingEnabled: Boolean) =
        preferences.edit().putBoolean(ANALYTICS_TRACKING_KEY, isAnalyticsTrackingEnabled).apply()

    fun get(): Boolean = preferences.getBoolean(ANALYTICS_TRACKING_KEY, true)

    companion object {
        private const val ANALYTICS_TRACKING_KEY = "analytics_tracking"
    }
}

class AnalyticsTrackingInteractor(private val repository: AnalyticsTrackingRepository) {
    fun save(isAnalyticsTrackingEnabled: Boolean) = repository.save(isAnalyticsTrackingEnabled)

    fun get(): Boolean = repository.get()
}
