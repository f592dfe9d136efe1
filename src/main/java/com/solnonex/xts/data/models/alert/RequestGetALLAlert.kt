/*
 * Mutable request record of alert type, user, account and source, all strings.
 */
package com.solnonex.xts.data.models.alert

data class RequestGetALLAlert(var marketAlertType: String, var userID: String, var accountID: String, var source: String)
