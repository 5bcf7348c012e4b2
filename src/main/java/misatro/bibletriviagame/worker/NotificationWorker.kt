/*
 * Runs as a background coroutine job on the IO dispatcher. It reads the stored time and push flag
 * from the config table. It sets the flag to "true" when the stored value isn't "false" and the
 * system allows notifications, then posts a reminder if push is on. Finally it re-arms the exact
 * alarm for the stored hour and reports success.
 */
package misatro.bibletriviagame.worker

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import misatro.bibletriviagame.R
import misatro.bibletriviagame.persistence.AppDatabase
import misatro.bibletriviagame.persistence.repository.GameConfigRepository
import misatro.bibletriviagame.utils.Constants
import misatro.bibletriviagame.utils.NotificationHelper
import misatro.bibletriviagame.utils.alarm.ExactAlarmBroadcastReceiver
import misatro.bibletriviagame.utils.alarm.setNotificationAlarm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationWorker(private val context: Context, private val params: WorkerParameters) :
    CoroutineWorker(context, params) {

    private val database = AppDatabase.getDatabase(applicationContext)
    /**
     * Assigned at the start of each doWork run, before any use.
     */
    private lateinit var configRepository: GameConfigRepository
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        Log.e("ALARM", "I'm in the worker")

        // Check the preference to see if the notification is active
        configRepository = GameConfigRepository(database.gameConfigDao())
        // Stored as text such as "07:30"; only the part before the first colon becomes the alarm
        // hour, so "07:30" gives 7.
        val time = configRepository.getConfigData("time_selected")
        var isPush = configRepository.getConfigData("push_active")

        //Check for notification permissions; a push the user turned off stays off
        if(isPush != "false" && NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            // Any stored value other than "false" is promoted to "true" here and written back.
            isPush = "true"
            configRepository.updateConfig("true" , "push_active")
        }

        // If system notifications are blocked and the stored value isn't already "true", nothing
        // is posted.
        if (isPush == "true") {
                //Create notification
                val notificationHelper = NotificationHelper(context)
                val title = context.resources.getString(R.string.app_name)
                val message = context.resources.getString(R.string.reminder)
                notificationHelper.createNotification(
                    title,
                    message
                )
            }

        //restart the alarm at the selected hour
        val hour = time.split(":")[0].toInt()
        val intent = Intent(context, ExactAlarmBroadcastReceiver::class.java)
        // The alarm is re-armed on every run, even while push is off; the callback only logs
        // whether permission is missing.
        setNotificationAlarm(context, Constants.ALARM_ID, hour, intent) { permissionMissing ->
            when(permissionMissing) {
                true ->  Log.e("ALARM", "Alarm doesnt permissions")
                false -> Log.e("ALARM", "Alarm have permissions")
            }

        }


        Result.success()
    }


}
