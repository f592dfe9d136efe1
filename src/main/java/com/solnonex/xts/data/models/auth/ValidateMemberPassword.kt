/*
 * Holds a device type, password, user ID, source and an image index that may be null.
 */
package com.solnonex.xts.data.models.auth

data class ValidateMemberPassword(
    val deviceType: String,
    val imageIndex: Int?,
    val password: String,
    val userID: String,
    val source: String
)
