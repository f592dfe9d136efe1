/*
 * Mutable record of one alert notification, compared by all thirteen fields.
 */
package com.solnonex.xts.data.models.alert

/**
 * exchangeInstrumentID is typed Any, so readers must check its type before use.
 */
data class AlertNotification(var userID: String, var displayName: String, var alertPrice: Double, var triggeredPrice: Double, var iD: Long, var exchangeSegment: String, var exchangeInstrumentID: Any, var marketAlertTriggerType: String, var email: String, var mobileNumber: String, var marketAlertTriggeredTime: String, var remarks: String, var sequenceNumber: Long)
