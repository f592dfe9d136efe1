/*
 * Holds six mutable strings as one data class, so equality, hashing and copy cover all six fields.
 */
package com.solnonex.xts.data.models.notification

data class NotificationToken(
    var userID: String,
    var deviceID: String,
    var clientToken: String,
    var source: String,
    var userName: String,
    var topic : String
)
