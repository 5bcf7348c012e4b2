/*
 * Covers SettingsActivity and the daily reminder chain. Saving a time stores time_selected and
 * schedules an exact alarm, and merely opening settings schedules one for
 * ExactAlarmBroadcastReceiver. The receiver leads to work tagged bibleTriviaNotification, which
 * posts a notification only when push_active is "true". The sound switch writes enable_sound.
 * setUp installs a test WorkManager whose SynchronousExecutor runs work on the calling thread, and
 * lets Robolectric allow exact alarms.
 */
package misatro.bibletriviagame

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import misatro.bibletriviagame.TestSupport.config
import misatro.bibletriviagame.TestSupport.context
import misatro.bibletriviagame.TestSupport.setConfig
import misatro.bibletriviagame.ui.activity.SettingsActivity
import misatro.bibletriviagame.utils.alarm.ExactAlarmBroadcastReceiver
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import java.util.Calendar

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so each read fetches the manager from the current context.
     */
    private val notificationManager get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        TestSupport.newInstall()
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setMinimumLoggingLevel(Log.DEBUG).setExecutor(SynchronousExecutor()).build()
        )
        // Makes AlarmManager report that exact alarms may be scheduled for every test here.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    @Test
    fun choosingSevenPmStoresItAndSetsTheExactAlarm() {
        setConfig("push_active", "true")
        ActivityScenario.launch(SettingsActivity::class.java).use {
            compose.waitForText("8 AM")
            // From the 8 AM default, picking 7 and PM saves 19:00 in 24-hour form.
            compose.onNodeWithText("8 AM").performClick()
            compose.onNodeWithText("7").performClick()
            compose.onNodeWithText("PM").performClick()
            compose.onNodeWithText("Save").performClick()
            TestSupport.waitFor { config("time_selected") == "19:00" }
            compose.waitForText("Your daily reminder is set.")
            // The last scheduled alarm is taken as the reminder. Read in the default time zone,
            // its trigger must fall at 19:00 exactly.
            val alarm = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.last()
            val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
            assertEquals(19, at.get(Calendar.HOUR_OF_DAY))
            assertEquals(0, at.get(Calendar.MINUTE))
        }
    }

    @Test
    fun openingSettingsSetsTheReminderBesideAnotherAppsAlarmClock() {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val otherApp = PendingIntent.getActivity(context, 1, Intent(), PendingIntent.FLAG_IMMUTABLE)
        // Another app's alarm clock is already set one hour ahead (3,600,000 ms). Opening settings
        // must still schedule an alarm whose PendingIntent targets ExactAlarmBroadcastReceiver.
        alarmManager.setAlarmClock(AlarmManager.AlarmClockInfo(System.currentTimeMillis() + 3_600_000, otherApp), otherApp)
        ActivityScenario.launch(SettingsActivity::class.java).use {
            TestSupport.waitFor {
                shadowOf(alarmManager).scheduledAlarms.any { alarm -> shadowOf(alarm.operation).savedIntent.component?.className == ExactAlarmBroadcastReceiver::class.java.name }
            }
        }
    }

    private fun runReminder(): List<android.app.Notification> {
        // Calls onReceive directly, as the alarm would. It then waits for the one work item with
        // the tag to succeed before reading the posted notifications.
        ExactAlarmBroadcastReceiver().onReceive(context, Intent(context, ExactAlarmBroadcastReceiver::class.java))
        TestSupport.waitFor {
            WorkManager.getInstance(context).getWorkInfosByTag("bibleTriviaNotification").get().single().state == WorkInfo.State.SUCCEEDED
        }
        return shadowOf(notificationManager).allNotifications
    }

    @Test
    fun theAlarmPostsTheReminderWhenPushIsOn() {
        setConfig("push_active", "true")
        val reminder = runReminder().single()
        // "android.text" is the notification's body extra.
        assertEquals("It is time for your daily Bible trivia!", reminder.extras.getString("android.text"))
    }

    @Test
    fun theAlarmPostsNothingWhenPushIsOff() {
        setConfig("push_active", "false")
        // With push off the work still has to succeed, but it must post nothing.
        assertEquals(0, runReminder().size)
    }

    @Test
    fun theSoundSwitchSetsWhatTheGameChecks() {
        ActivityScenario.launch(SettingsActivity::class.java).use {
            // Settings shows two toggleable nodes, and index 1 is the sound switch.
            TestSupport.waitFor { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().size == 2 }
            // the stored setting (on) has loaded before the switch is turned
            TestSupport.waitFor { isOn().matches(compose.onAllNodes(isToggleable())[1].fetchSemanticsNode()) }
            compose.onAllNodes(isToggleable())[1].performClick()
            TestSupport.waitFor { config("enable_sound") == "false" }
        }
    }
}
