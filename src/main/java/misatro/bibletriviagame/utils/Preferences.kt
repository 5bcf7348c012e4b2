package misatro.bibletriviagame.utils

import android.content.Context

/**
 * Flags kept in the app's "Settings" preferences, beside the values saveShared keeps.
 */
object Preferences {
    @JvmStatic
    fun getBoolean(context: Context, key: String): Boolean =
        context.getSharedPreferences("Settings", 0).getBoolean(key, false)

    @JvmStatic
    fun saveBoolean(context: Context, key: String, value: Boolean) {
        context.getSharedPreferences("Settings", 0).edit().putBoolean(key, value).apply()
    }
}
