package misatro.bibletriviagame.firebase

import android.util.Log

import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage

/**
 * Logs every click on an in-app message; MainActivity's own listener acts on the action URL.
 */
class InAppClickListener : FirebaseInAppMessagingClickListener {
    /**
     * Runs for every click on any in-app message. It only logs and changes no state.
     */
    override fun messageClicked(inAppMessage: InAppMessage, action: Action) {
        Log.d("IAM", "Clicked ${inAppMessage.campaignName}: ${action.actionUrl}")
    }
}
