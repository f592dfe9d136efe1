/*
 * Wraps a read-only list of AlertDetails as one response payload.
 */
package com.solnonex.xts.data.models.alert

data class AlertsResponse(
    val alertList: List<AlertDetails>
)
