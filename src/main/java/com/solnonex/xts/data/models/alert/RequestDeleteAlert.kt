/*
 * Mutable request record: alert type, Long ID and source string.
 */
package com.solnonex.xts.data.models.alert

data class RequestDeleteAlert(var marketAlertType: String, var ID: Long, var source: String)
