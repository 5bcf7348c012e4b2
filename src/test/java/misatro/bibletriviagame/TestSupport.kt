package misatro.bibletriviagame

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import misatro.bibletriviagame.persistence.AppDatabase
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import triviaapi.TriviaApiServer
import java.time.Duration

/**
 * What the tests share: the trivia API stand-in (one per test JVM, found by the app through the
 * "trivia.api.base.url" property) and the device's network.
 */
object TestSupport {
    val api: TriviaApiServer by lazy {
        TriviaApiServer().start().also { System.setProperty("trivia.api.base.url", it.baseUrl()) }
    }

    val context: Context get() = ApplicationProvider.getApplicationContext()

    /** A Wi-Fi network (the API stand-in on this machine), or none. */
    fun setNetwork(connected: Boolean) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork
        if (connected) {
            shadowOf(cm).setDefaultNetworkActive(true)
            shadowOf(cm).setNetworkCapabilities(
                network,
                ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
            )
        } else {
            shadowOf(cm).setActiveNetworkInfo(null)
        }
    }

    /** Drops the app's open database, so the next test starts from a new install. */
    fun resetDatabase() {
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper for this long of app time. */
    fun idle(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }
}
