/*
 * Hosts the settings screen as a Compose view and connects its callbacks to SettingsViewModel, the
 * exact-alarm permission and the notification permission. On each resume it checks whether exact
 * alarms may be scheduled. It creates the reminder alarm when none is pending, cancels it when
 * permission is gone, and reports the result to the view model. Turning push on from Android 13
 * with notifications disabled requests POST_NOTIFICATIONS through the launcher, whose callback
 * then sets the push state and the "push_active" config value; the other screen actions act
 * directly.
 */
package misatro.bibletriviagame.ui.fragment

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.getSystemService
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import misatro.bibletriviagame.R
import misatro.bibletriviagame.app.BibleTriviaApplication
import misatro.bibletriviagame.ui.compose.SettingsScreen
import misatro.bibletriviagame.ui.compose.theme.TriviaDrWebsterGameTheme
import misatro.bibletriviagame.utils.Constants
import misatro.bibletriviagame.utils.openAlarmSettings
import misatro.bibletriviagame.utils.saveSharedPreference
import misatro.bibletriviagame.utils.alarm.ExactAlarmBroadcastReceiver
import misatro.bibletriviagame.utils.alarm.cancelAlarm
import misatro.bibletriviagame.viewmodels.SettingsViewModel
import misatro.bibletriviagame.viewmodels.SettingsViewModelFactory

class SettingsFragment : Fragment() {

    /**
     * The factory casts the application to BibleTriviaApplication, so the fragment must be
     * attached to an activity whose application is that class; the lazy delegate builds the view
     * model on first access.
     */
    private val settingsViewModel: SettingsViewModel by viewModels {
        SettingsViewModelFactory(activity?.application as BibleTriviaApplication)
    }

    /**
     * Runs on every return to the fragment, so it also picks up an exact-alarm permission the user
     * changed in system settings after onOpenAlarmSettings sent them there.
     */
    override fun onResume() {
        super.onResume()

        // Check if the platform version requires checking for the SCHEDULE_EXACT_ALARM permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The !! throws if the system returns no AlarmManager.
            val alarmManager = requireActivity().getSystemService<AlarmManager>()!!

            // A flag that indicates whether your app is permitted to set exact alarms. This flag is
            // not available on devices running SDK version 30 and lower. For more information, see
            // canScheduleExactAlarms().
            if (alarmManager.canScheduleExactAlarms()) {
                // Permission is granted. It’s safe to set exact alarms.
                val reminder = Intent(requireContext(), ExactAlarmBroadcastReceiver::class.java)
                // FLAG_NO_CREATE makes getBroadcast return null instead of creating a
                // PendingIntent, so this only tests whether one with ALARM_ID and this receiver
                // intent already exists; from Android 12 a mutability flag such as FLAG_IMMUTABLE
                // must be given.
                if (PendingIntent.getBroadcast(requireContext(), Constants.ALARM_ID, reminder, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE) == null) {
                    // Creates the default alarm only when this app's reminder is not pending, so
                    // each resume does not schedule it again.
                    settingsViewModel.createAlarm()
                }
                // Reported whether or not an alarm was just created.
                settingsViewModel.changeAlarmPermission(true)
            } else {
                // Permission has been revoked by the system. Don’t schedule exact alarms.
                cancelAlarm(requireContext(), Constants.ALARM_ID)
                settingsViewModel.changeAlarmPermission(false)
            }
        } else {
            // Permission is granted automatically. It's safe to set exact alarms.
            settingsViewModel.changeAlarmPermission(true)
        }

    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The Compose tree is the fragment's whole view; it reads state from settingsViewModel and
        // sends user actions back through the lambdas below.
        val composeView = ComposeView(requireContext()).apply {

            setContent {
                TriviaDrWebsterGameTheme {
                    SettingsScreen(
                        settingsViewModel = settingsViewModel,
                        onPushCheckChange = {
                            if (it) {
                                // Enabling push ends in activePush(true) and "push_active" set to
                                // "true" in every branch except Android 13+ with notifications
                                // off, where the permission result decides instead.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        val isNotificationEnabled =
                                            NotificationManagerCompat.from(this.context)
                                                .areNotificationsEnabled()
                                        if (!isNotificationEnabled) {
                                            // The push state is left unchanged here;
                                            // notificationPermissionLauncher's callback sets it
                                            // once the user answers.
                                            launcRequest()
                                        } else {
                                            settingsViewModel.activePush(it)
                                            settingsViewModel.changeConfigValue(
                                                "true", "push_active"
                                            )
                                        }
                                    } else {
                                        settingsViewModel.activePush(it)
                                        settingsViewModel.changeConfigValue(
                                            "true", "push_active"
                                        )
                                    }
                                } else {
                                    settingsViewModel.activePush(it)
                                    settingsViewModel.changeConfigValue(
                                        "true", "push_active"
                                    )
                                }

                            } else {
                                settingsViewModel.activePush(it)
                                // Config values are passed as the strings "true" or "false", with
                                // the key as the second argument.
                                settingsViewModel.changeConfigValue("false", "push_active")
                            }
                        },
                        onTimePicker = { hour, type ->
                            settingsViewModel.createAlarm(hour, type)
                        },
                        onOpenAlarmSettings = {
                            saveSharedPreference(requireContext(), "alarm", "active")
                            settingsViewModel.closeAlarmPermisionModal()
                            openAlarmSettings(requireContext())
                        },
                        onBack = {
                            requireActivity().finish()
                            requireActivity().overridePendingTransition(
                                R.anim.fade_in, R.anim.fade_out
                            )
                        }
                    )
                }
            }
        }

        return composeView
    }

    /**
     * registerForActivityResult must be called before the fragment is created, which this property
     * initializer ensures; the launcher can then be launched later from Compose callbacks.
     */
    val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            settingsViewModel.activePush(isGranted)
            // On denial the push state and config are turned off, and if the system says a
            // rationale should be shown the request is launched again at once.
            if (!isGranted) {
                settingsViewModel.changeConfigValue("false", "push_active")
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && shouldShowRequestPermissionRationale(
                            Manifest.permission.POST_NOTIFICATIONS
                        )
                    ) {
                        //Need to request permissions
                        launcRequest()
                    }
                }
            } else {
                // Mirrors the enabled path in onPushCheckChange, so a granted permission leaves
                // the same state as enabling push directly.
                settingsViewModel.changeConfigValue("true", "push_active")
            }
        }

    /**
     * Only called inside Android 13+ checks, where POST_NOTIFICATIONS is a runtime permission.
     */
    private fun launcRequest() {
        notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

}
