package misatro.bibletriviagame

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dorrerex.billing_android_sdk.SalemBillingClient6
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import misatro.bibletriviagame.app.BibleTriviaApplication
import misatro.bibletriviagame.persistence.AppDatabase
import misatro.bibletriviagame.persistence.model.Question
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import triviaapi.TriviaApiServer
import java.time.Duration

/**
 * What the tests share: the trivia API stand-in (one per test JVM, found by the app through the
 * "trivia.api.base.url" property), the device's network, the app's stored config and questions,
 * and the steps from the menu into a run.
 */
object TestSupport {
    val api: TriviaApiServer by lazy {
        TriviaApiServer().start().also { System.setProperty("trivia.api.base.url", it.baseUrl()) }
    }

    val context: Context get() = ApplicationProvider.getApplicationContext()

    val app: BibleTriviaApplication get() = ApplicationProvider.getApplicationContext()

    /** A new install, online, with the API stand-in running and sounds that play. */
    fun newInstall() {
        // The singletons are cleared before anything opens the database, so this test gets a new
        // install.
        resetDatabase()
        api
        setNetwork(true)
        // Every media file reads as 300 ms long with no preparation delay, so the app's sounds can
        // play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
    }

    /** A Wi-Fi network (the API stand-in on this machine), or none. */
    fun setNetwork(connected: Boolean) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connected) {
            // Both the NetworkInfo and the capabilities of the active network are set, so either
            // kind of connectivity check sees Wi-Fi with internet.
            shadowOf(cm).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
            )
            shadowOf(cm).setDefaultNetworkActive(true)
            shadowOf(cm).setNetworkCapabilities(
                cm.activeNetwork,
                ShadowNetworkCapabilities.newInstance().also {
                    shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                }
            )
        } else {
            // With no active network info, a check based on NetworkInfo sees no connection.
            shadowOf(cm).setActiveNetworkInfo(null)
        }
    }

    /** Drops the app's open database and billing client, so the next test starts from a new install. */
    fun resetDatabase() {
        // The private static INSTANCE fields are cleared by reflection so the next getter builds
        // new objects. Renaming those fields breaks this.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        SalemBillingClient6::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Blocking on the IO dispatcher lets tests read and write config in step. The !! fails if the
     * application has not made its repositories. Note that updateConfig takes the value before the
     * key.
     */
    fun config(key: String): String = runBlocking(Dispatchers.IO) { app.configRepository!!.getConfigData(key) }

    fun setConfig(key: String, value: String) = runBlocking(Dispatchers.IO) { app.configRepository!!.updateConfig(value, key) }

    fun question(number: Int): Question = runBlocking(Dispatchers.IO) { app.questionRepository!!.getQuestion(number) }

    /**
     * number is 1-based, like question.answer, so 1 gives choice1.
     */
    fun choice(question: Question, number: Int) =
        listOf(question.choice1, question.choice2, question.choice3, question.choice4)[number - 1]

    fun <T : View> findViews(activity: Activity, type: Class<T>): List<T> {
        val found = mutableListOf<T>()
        fun visit(view: View) {
            if (type.isInstance(view)) found.add(type.cast(view)!!)
            if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
        }
        visit(activity.window.decorView)
        return found
    }

    /** Waits, in real time while the main looper runs, until the app's background work meets the condition. */
    fun waitFor(condition: () -> Boolean) {
        // The limit is 10 s of real time. Each pass sleeps 20 ms and runs 20 ms of looper time, so
        // app time advances about as fast as real time.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Condition still not met after 10 s" }
            Thread.sleep(20)
            idle(20)
        }
    }

    /** Runs the main looper for this long of app time. */
    fun idle(millis: Long) {
        // This runs every task that falls due on the main looper within this span of its clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }
}

fun ComposeTestRule.waitForText(text: String) =
    TestSupport.waitFor { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/** Past the splash, to the menu. */
fun ComposeTestRule.openMenu() {
    // The splash needs two seconds of app time before the menu shows.
    TestSupport.idle(2000)
    waitForText("Play now")
}

/** From the menu to the current question of the stored run, or of a new one. */
fun ComposeTestRule.play(): Question {
    waitForText("Play now")
    onNodeWithText("Play now").performClick()
    // current_question stays "0" until the run has picked its question. That number is then looked
    // up in the local repository.
    TestSupport.waitFor { TestSupport.config("current_question") != "0" }
    val question = TestSupport.question(TestSupport.config("current_question").toInt())
    waitForText(question.question)
    return question
}
