/*
 * Hands each alarm broadcast to a one-time NotificationWorker job through WorkManager, so the
 * notification is built by the worker rather than in onReceive.
 */
package misatro.bibletriviagame.utils.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import misatro.bibletriviagame.worker.NotificationWorker

class ExactAlarmBroadcastReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.e("ALARM", "I'm going to the worker")
        val request = OneTimeWorkRequestBuilder<NotificationWorker>()
            .addTag("bibleTriviaNotification")
            .build()
        // Not unique work: each broadcast queues a separate request.
        WorkManager.getInstance(context).enqueue(request)
    }
}
