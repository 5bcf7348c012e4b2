package misatro.bibletriviagame.utils.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.content.ContextCompat

import java.util.Calendar

/**
 * The request code and the intent's component must match the ones used to schedule, or the cancel
 * finds no alarm.
 */
fun cancelAlarm(context: Context, alarmId: Int) {
    val intent = Intent(context, ExactAlarmBroadcastReceiver::class.java)
    val pendingIntent = PendingIntent.getBroadcast(
        context,
        alarmId,
        intent,
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
    )
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    alarmManager.cancel(pendingIntent)
    // Cancelled too, so a later lookup of the reminder finds none.
    pendingIntent.cancel()
}

fun setNotificationAlarm(
    context: Context,
    alarmId: Int,
    hour: Int,
    alarmIntent: Intent,
    callback: (Boolean) -> Unit
) {
    // Hour 0 is treated as "off": nothing is scheduled and the callback is never called.
    if (hour != 0) {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.MINUTE, 0)
            set(Calendar.MILLISECOND, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.HOUR_OF_DAY, hour)
            // If today's hour has already passed, schedule for tomorrow, e.g. hour 8 at 9:30 fires
            // at 8:00 the next day.
            if (timeInMillis < System.currentTimeMillis()) {
                add(Calendar.DATE, 1)
            }
        }
        // API 31 or greater -> exact alarms may only be set when allowed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = ContextCompat.getSystemService(context, AlarmManager::class.java)!!
            when {
                // API 31 or greater and alarm manager can set exact task.
                alarmManager.canScheduleExactAlarms() -> {
                    val pendingIntent = PendingIntent.getBroadcast(
                        context,
                        alarmId,
                        alarmIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    // Exact alarms fire once, so unlike the older branch this one does not repeat
                    // daily.
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        calendar.timeInMillis,
                        pendingIntent
                    )
                    // False means scheduled; true means the exact-alarm permission is missing and
                    // the caller should open settings.
                    callback(false)
                }
                //API 31 or greater and alarm manager cannot set exact task -> tell the caller to open the permission settings
                else -> callback(true)
            }
            // Build version less than S, no need to check if Alarm Manager can schedule exact
        } else {
            val pendingIntent = PendingIntent.getBroadcast(context, alarmId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Repeats every day from the first trigger time.
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP, calendar.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent
            )
            callback(false)
        }
    }
}
