/*
 * Turns incoming push messages that carry a notification payload into a local system notification;
 * messages without that payload are ignored. onMessageReceived extracts the title and body, and
 * sendNotification builds a notification whose tap opens the splash screen. It ensures the channel
 * exists on newer Android versions before posting under a fixed id.
 */
package misatro.bibletriviagame.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import misatro.bibletriviagame.R;
import misatro.bibletriviagame.activity.BibleTriviaSplashScreenActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            String alert;
            String title;

            // A missing body or title becomes an empty string, so the builder always receives
            // non-null text.
            alert = remoteMessage.getNotification().getBody() != null ? remoteMessage.getNotification().getBody() : "";
            title = remoteMessage.getNotification().getTitle() != null ? remoteMessage.getNotification().getTitle() : "";

            sendNotification(title,alert);
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param alertMessage FCM message body received.
     */
    private void sendNotification(String title, String alertMessage) {
        Intent intent = new Intent(this, BibleTriviaSplashScreenActivity.class);
        // If the splash screen is already in the task, the activities above it are cleared, so it
        // comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(alertMessage)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating a channel that already exists does nothing, so
        // it is safe to call for every message. The channel id doubles as its user-visible name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            notificationManager.createNotificationChannel(
                    new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        }

        // A fixed id of 0 makes each new notification replace the previous one instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
