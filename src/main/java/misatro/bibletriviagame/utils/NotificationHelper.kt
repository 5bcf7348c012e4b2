/*
 * Posts a reminder notification that opens MainActivity when tapped. createNotification first
 * makes sure the channel exists on Android O and later. It then builds the notification with the
 * app logo as both the large icon and the expanded picture, plus the default notification sound. A
 * pending intent starts MainActivity in a fresh task.
 */
package misatro.bibletriviagame.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import misatro.bibletriviagame.R
import misatro.bibletriviagame.ui.activity.MainActivity

class NotificationHelper(val context: Context) {

    /**
     * The same string serves as the channel id and as the channel name shown in system settings.
     */
    private val CHANNEL_ID = context.resources.getString(R.string.default_notification_channel_id)
    /**
     * A fixed id means each new notification replaces the previous one instead of stacking.
     */
    private val notificationId = 1234

    private fun createNotificationChannel() {
        // Channels exist only from Android O; creating a channel that already exists updates it
        // rather than duplicating it, so calling this before every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_ID, importance).apply {
                description = "Reminder Channel Description"
            }
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun createNotification(title: String, message: String) {
        createNotificationChannel()
        // Intent to open the activity when notification is clicked
        val notificationIntent = Intent(context, MainActivity::class.java).apply {
            // CLEAR_TASK with NEW_TASK discards any existing activity stack, so a tap always lands
            // on a freshly started MainActivity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        // FLAG_IMMUTABLE sets the mutability that Android 12 and later require; request code 0
        // means repeated calls reuse the same pending intent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val largeBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.logo_app)

        var soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.logo_app)
            .setLargeIcon(largeBitmap)
            .setContentTitle(title)
            .setContentText(message)
            .setSound(soundUri)
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(largeBitmap))
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()

        NotificationManagerCompat.from(context).notify(notificationId, notification)
    }
}
