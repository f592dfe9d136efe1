/*
 * Groups a client token, device ID and user ID, each defaulting to an empty string.
 */
package com.solnonex.xts.data.models.notification

data class NotificationData(
    val clientToken: String = "",
    val deviceID: String = "",
    val userID: String = ""
)
