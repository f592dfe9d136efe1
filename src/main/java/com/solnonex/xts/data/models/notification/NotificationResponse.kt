/*
 * Wraps a list of notification items as one response value.
 */
package com.solnonex.xts.data.models.notification

data class NotificationResponse(
val notificationItem: List<NotificationItem>
)
