/*
 * Collects settings for one local notification through chained setters and posts it with
 * sendNotification. Sending fills a missing id, channel, title and text from defaults, and on
 * Android O and later creates the channel. It builds the tap and dismiss actions as broadcasts to
 * NotificationOpenReceiver and NotificationDismissedReceiver, each carrying the notification id
 * and a date label from NotificationTracker. Analytics events are logged before the enabled check
 * and after posting. A small icon and a result intent must be set before sending, or it throws.
 */
package com.dorrerex.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class Notification {

    public static final int NOT_IMPORTANCE_NONE = 0;
    public static final int NOT_IMPORTANCE_MIN = 1;
    public static final int NOT_IMPORTANCE_LOW = 2;
    public static final int NOT_IMPORTANCE_DEFAULT = 3;
    public static final int NOT_IMPORTANCE_HIGH = 4;
    public static final int NOT_IMPORTANCE_MAX = 5;

    private NotificationManager mNotificationManager;
    private Context mContext;

    /**
     * 0 means unassigned; sendNotification replaces it with a generated id and keeps it, so
     * sending the same object again reuses the id and replaces the posted notification.
     */
    protected int mNotificationId;
    protected int mImportance = NotificationManager.IMPORTANCE_DEFAULT;
    /**
     * Holds a resource id; 0 means none, and sendNotification throws if it is still 0.
     */
    protected int mSmallIcon = 0;
    protected int mLargeIcon = 0;
    protected boolean mAutoCancel = false;
    protected CharSequence mContentTitle;
    protected CharSequence mContentText;
    protected CharSequence mTicker;
    protected String mChannelId;
    protected String mChannelName;
    protected String mChannelDescription;
    protected String mGroup;
    protected NotificationCompat.Style mStyle;
    /**
     * Must be set before sending, through the two-argument constructor or setResultIntent.
     */
    private Intent mResultIntent;

    public Notification(@NonNull Context context) {
        // Keeping only the application context means this object and its pending intents do not
        // hold on to a passed-in activity.
        mContext = context.getApplicationContext();
        init();
    }

    public Notification(@NonNull Context context, @NonNull Intent intent) throws NullPointerException {
        mContext = context.getApplicationContext();
        init();
        // @NonNull is only an annotation, so this explicit check makes a null intent fail here
        // rather than later in sendNotification.
        if (intent == null) {
            throw new NullPointerException("Result intent can not be null");
        }
        mResultIntent = intent;
    }

    public Notification setResultIntent(@NonNull Intent intent) throws NullPointerException {
        if (intent == null) {
            throw new NullPointerException("Result intent can not be null");
        }
        mResultIntent = intent;
        return this;
    }

    private void init() {
        mNotificationId = 0;
        mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The notification id doubles as the request code, so each id gets its own broadcast. Without
     * FLAG_UPDATE_CURRENT, an existing PendingIntent for the same id keeps its old extras.
     */
    protected PendingIntent createOnDismissedIntent(Context context, int notificationId, String label) {
        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        intent.putExtra("dorrerex.not.notificationId", notificationId);
        intent.putExtra("dorrerex.not.tracker_label", label);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context.getApplicationContext(),
                notificationId,
                intent, PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }


    /**
     * The result intent is flattened to a URI string so the open receiver can rebuild and launch
     * it. -1 picks FLAG_UPDATE_CURRENT, and FLAG_IMMUTABLE is always added, e.g.
     * FLAG_UPDATE_CURRENT becomes FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE. It shares its request code
     * with the dismiss intent but targets another receiver class, so the two stay distinct.
     */
    protected PendingIntent createOnPendingIntent(Context context, int notificationId, String label,
                                                  Intent mIntent, int onPendingFlag) {
        Intent intent = new Intent(context, NotificationOpenReceiver.class);
        intent.putExtra("dorrerex.not.notificationId", notificationId);
        intent.putExtra("dorrerex.not.intent", mIntent.toUri(Intent.URI_INTENT_SCHEME));
        intent.putExtra("dorrerex.not.tracker_label", label);
        int flag = (onPendingFlag == -1) ? PendingIntent.FLAG_UPDATE_CURRENT : onPendingFlag;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context.getApplicationContext(),
                notificationId,
                intent, flag | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    /**
     * Null or empty input is ignored and the earlier value kept; sendNotification supplies a
     * default if nothing was ever set.
     */
    public Notification setContentTitle(@NonNull CharSequence title) {
        if (title != null && title.length() > 0) {
            mContentTitle = title;
        }
        return this;
    }


    public Notification setContentText(@NonNull CharSequence text) {
        if (text != null && text.length() > 0) {
            mContentText = text;
        }
        return this;
    }

    /**
     * Like the other string setters, it ignores null or empty input; a channel left unset falls
     * back to the default resources on Android O and later.
     */
    public Notification setChannelId(@NonNull String id) {
        if (id != null && !id.isEmpty()) {
            mChannelId = id;
        }
        return this;
    }


    public Notification setChannelName(@NonNull String name) {
        if (name != null && !name.isEmpty()) {
            mChannelName = name;
        }
        return this;
    }

    /**
     * Unlike the other text setters this accepts empty input, but sendNotification only applies a
     * non-empty ticker.
     */
    public Notification setTicker(@NonNull CharSequence ticker) {
        mTicker = ticker;
        return this;
    }

    public Notification setChannelDescription(@NonNull String desc) {
        if (desc != null && !desc.isEmpty()) {
            mChannelDescription = desc;
        }
        return this;
    }

    /**
     * Set Importace Notifikasi dengan nilai NOT_IMPORTANCE_* (sama dengan NotificationManager.IMPORTANCE_*)
     */
    public Notification setImportance(@NonNull int importance) {
        mImportance = importance;
        return this;
    }

    /**
     * Set small icon
     */
    public Notification setSmallIcon(@NonNull int resid) {
        mSmallIcon = resid;
        return this;
    }

    /**
     * Set large icon, falls back to the small icon when not set
     */
    public Notification setLargeIcon(@NonNull int resid) {
        mLargeIcon = resid;
        return this;
    }

    public Notification setAutoCancel(@NonNull boolean state) {
        mAutoCancel = state;
        return this;
    }

    public Notification setStyle(@NonNull NotificationCompat.Style style) {
        mStyle = style;
        return this;
    }


    /**
     * A null or empty key is ignored, and the builder gets a group only when one was set.
     */
    public Notification setGropup(@NonNull String key) {
        if(key != null && !key.isEmpty()) {
            mGroup = key;
        }
        return this;
    }

    public Notification setNotificationId(@NonNull int notificationId) {
        // Ids of 0 or below are ignored. For example, setNotificationId(-5) leaves 0, and
        // sendNotification then takes an id from NotificationUtil.getNotificatiopnId().
        if (notificationId > 0) {
            mNotificationId = notificationId;
        }
        return this;
    }

    public void sendNotification() {
        NotificationTracker tracker = new NotificationTracker(mContext);

        if (mNotificationId == 0) {
            mNotificationId = NotificationUtil.getNotificatiopnId();
        }

        // The label depends only on the current day, so every notification sent on the same day
        // shares it.
        String label = tracker.getTrackerLabel(mNotificationId);
        // TRACK LOG
        tracker.track(1001, "Local_Notification_Sent");

        // When the user has turned notifications off, the block event is logged and nothing is
        // posted; the sent event has already been logged by then.
        if (!NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
            tracker.track(1001, "Local_Notification_Block");
            return;
        }

        // Notification channels exist only from API 26 on; below that, the channel fields are not
        // filled or used here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (mChannelId == null || mChannelId.isEmpty()) {
                mChannelId = mContext.getString(R.string.notification_channel_default_id);
            }

            if (mChannelName == null || mChannelName.isEmpty()) {
                mChannelName = mContext.getString(R.string.notification_channel_default_name);
            }

            if (mChannelDescription == null || mChannelDescription.isEmpty()) {
                mChannelDescription = mContext.getString(R.string.notification_channel_default_desc);
            }

            // Creating a channel whose id already exists updates only its name and description, so
            // a new importance has no effect on an existing channel id.
            NotificationChannel channel = new NotificationChannel(
                    mChannelId, mChannelName, mImportance);
            channel.setDescription(mChannelDescription);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // The pattern alternates off and on durations in milliseconds, starting with a 100 ms
            // delay.
            channel.setVibrationPattern(new long[]{
                    100, 200, 300, 400, 500, 400, 300, 200, 400
            });
            mNotificationManager.createNotificationChannel(channel);
        }

        // Defaults are written back into the fields, so a later send on the same object keeps
        // them.
        if (mContentTitle == null || mContentTitle.length() <= 0) {
            mContentTitle = mContext.getString(R.string.notification_default_title);
        }

        if (mContentText == null || mContentTitle.length() <= 0) {
            mContentText = mContext.getString(R.string.notification_default_text);
        }

        long timeStamp = System.currentTimeMillis();
        // This check runs after the channel is created and the sent event is logged, so a missing
        // icon still leaves both behind.
        if (mSmallIcon == 0) {
            throw new NullPointerException("Small icon can not be null");
        }
        Bitmap bitmapLarge = null;
        // Written back to the field, so later sends also reuse the small icon as the large one.
        if (mLargeIcon == 0) {
            mLargeIcon = mSmallIcon;
        }
        // decodeResource returns null when the resource cannot be decoded as a bitmap, and the
        // builder then shows no large icon.
        bitmapLarge = BitmapFactory.decodeResource(mContext.getResources(), mLargeIcon);

        if (mResultIntent == null) {
            throw new NullPointerException("Result intent can not be null");
        }

        // Tapping broadcasts to NotificationOpenReceiver rather than opening mResultIntent
        // directly, and dismissing broadcasts to NotificationDismissedReceiver; both carry the id
        // and label.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, mChannelId)
                .setSmallIcon(mSmallIcon)
                .setLargeIcon(bitmapLarge)
                .setContentTitle(mContentTitle)
                .setContentText(mContentText)
                .setWhen(timeStamp)
                .setDeleteIntent(createOnDismissedIntent(mContext, mNotificationId, label))
                .setAutoCancel(mAutoCancel)
                .setContentIntent(createOnPendingIntent(mContext,
                        mNotificationId,
                        label, mResultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT));

        if (mTicker != null && mTicker.length() > 0) {
            builder.setTicker(mTicker);
        }

        if (mStyle != null) {
            builder.setStyle(mStyle);
        }
        if(mGroup != null){
            builder.setGroup(mGroup);
        }

        // Posting with an id already on screen replaces that notification instead of adding a
        // second one.
        mNotificationManager.notify(mNotificationId, builder.build());
        tracker.track(1001, "Local_Notification_Received");
    }
}
