/*
 * Holds one admin message: its sender login, date, text, status flag, recipient list, a flag for
 * sending to every web and mobile user, and a key.
 */
package com.solnonex.xts.data.models.notification

import java.util.ArrayList

data class AdminNotification(
    val MessageId: Int,
    val LoginId: String,
    val MessageDate: String,
    val MessageText: String,
    val MessageStatus: Boolean,
    val SendUserList: ArrayList<String>,
    val IsMessageForAllWebMobileUsers: Boolean,
    val Key: String
)
