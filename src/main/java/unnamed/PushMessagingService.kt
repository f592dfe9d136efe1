package unnamed

/**
 * The push network's messaging-service base (firebase-messaging): TipNotificationService receives each message, new
 * tokens and the deleted-messages notice through it. On the host the tests deliver a push to the service themselves.
 */
typealias PushMessagingService = com.google.firebase.messaging.FirebaseMessagingService
