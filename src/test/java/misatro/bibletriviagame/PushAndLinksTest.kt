/*
 * Checks the entry points that start activities from outside the game screen. These are an FCM
 * message handled by MyFirebaseMessagingService, the splash activity's delayed start of
 * MainActivity, deep-link data on MainActivity's intent, and In-App Messaging clicks. Results are
 * read with nextStarted, which pops Robolectric's queue of started-activity intents. Each start is
 * therefore seen once, and the empty while loops drain the queue before a check.
 */
package misatro.bibletriviagame

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.messaging.RemoteMessage
import misatro.bibletriviagame.TestSupport.context
import misatro.bibletriviagame.activity.BibleTriviaSplashScreenActivity
import misatro.bibletriviagame.firebase.MyFirebaseMessagingService
import misatro.bibletriviagame.ui.activity.MainActivity
import misatro.bibletriviagame.ui.activity.SettingsActivity
import misatro.bibletriviagame.utils.getSharedValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class PushAndLinksTest {
    @Before
    fun setUp() = TestSupport.newInstall()

    /** The next activity that the app started, if any. */
    private fun nextStarted(): String? = shadowOf(TestSupport.app).nextStartedActivity?.component?.className

    @Test
    fun aPushMessageShowsANotificationThatOpensTheSplashThenTheGame() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        // RemoteMessage reads the notification title and body from the gcm.notification. keys. The
        // service must turn them into exactly one posted notification titled "New questions".
        service.onMessageReceived(RemoteMessage(bundleOf("gcm.notification.title" to "New questions", "gcm.notification.body" to "Come and play")))
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(notificationManager).allNotifications.single()
        assertEquals("New questions", notification.extras.getString("android.title"))
        // savedIntent is the intent wrapped in the notification's PendingIntent, and it must
        // target the splash activity.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(BibleTriviaSplashScreenActivity::class.java.name, opens.component?.className)

        ActivityScenario.launch<BibleTriviaSplashScreenActivity>(opens).use {
            // Idling 3.5 s of looper time lets the splash delay run out, after which MainActivity
            // is the next start.
            TestSupport.idle(3500)
            assertEquals(MainActivity::class.java.name, nextStarted())
        }
    }

    @Test
    fun leavingTheSplashBeforeItsDelayOpensNothing() {
        // The splash is closed at once and the looper then idled past the same delay. Nothing may
        // start, so leaving the splash must drop its pending start.
        ActivityScenario.launch(BibleTriviaSplashScreenActivity::class.java).close()
        TestSupport.idle(3500)
        assertNull(nextStarted())
    }

    /**
     * Launches MainActivity with the link as its intent data. Returns the first activity it
     * started within 500 ms, or null.
     */
    private fun launchWithLink(link: String) =
        ActivityScenario.launch<MainActivity>(Intent(context, MainActivity::class.java).setData(Uri.parse(link))).use {
            TestSupport.idle(500)
            nextStarted()
        }

    @Test
    fun theNotificationsLinkOpensSettingsAndAnotherLinkDoesNot() {
        // permission=notifications opens SettingsActivity and stores "menu" under screen_redirect.
        // Any other permission value starts nothing.
        assertEquals(SettingsActivity::class.java.name, launchWithLink("https://bibletrivia.page.link/?permission=notifications"))
        assertEquals("menu", getSharedValue(context, "screen_redirect"))
        assertNull(launchWithLink("https://bibletrivia.page.link/?permission=camera"))
    }

    @Test
    fun aClickOnTheInAppMessageOpensSettings() {
        ActivityScenario.launch(MainActivity::class.java).use {
            TestSupport.idle(500)
            // Drains whatever MainActivity started while opening, so the next check sees only the
            // click's effect.
            while (nextStarted() != null) Unit
            // A message built with "notifications" opens SettingsActivity. One built with "other"
            // starts nothing.
            FirebaseInAppMessaging.getInstance().dispatchClick(InAppMessage("notifications"), Action("https://app-links.example/NLtk"))
            assertEquals(SettingsActivity::class.java.name, nextStarted())
            while (nextStarted() != null) Unit
            FirebaseInAppMessaging.getInstance().dispatchClick(InAppMessage("other"), Action("https://app-links.example/other"))
            assertNull(nextStarted())
        }
        // a closed activity no longer answers clicks
        FirebaseInAppMessaging.getInstance().dispatchClick(InAppMessage("notifications"), Action("https://app-links.example/NLtk"))
        // After use {} has closed the scenario, the same click starts nothing, so the click
        // handling lasts only as long as the activity.
        assertNull(nextStarted())
    }
}
