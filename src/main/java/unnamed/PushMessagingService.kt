package unnamed

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.firebase.messaging.RemoteMessage

/**
 * Stands in for the push network's messaging-service base (the host delivers pushes; nothing here
 * talks to a push server): a bound-less service whose subclass receives each message, new tokens
 * and the deleted-messages notice.
 */
abstract class PushMessagingService : Service() {

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    open fun onDeleted() {}

    override fun onBind(intent: Intent?): IBinder? = null
}
