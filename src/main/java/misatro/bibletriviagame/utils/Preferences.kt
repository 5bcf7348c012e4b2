package misatro.bibletriviagame.utils

import android.content.Context

/**
 * Flags kept in the app's "Settings" preferences, beside the values saveShared keeps.
 */
object Preferences {
    /**
     * A key that was never saved reads as false.
     */
    @JvmStatic
    fun getBoolean(context: Context, key: String): Boolean =
        context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getBoolean(key, false)

    @JvmStatic
    fun saveBoolean(context: Context, key: String, value: Boolean) {
        // apply() writes to disk in the background, but a read in the same process sees the new
        // value at once.
        context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }
}
