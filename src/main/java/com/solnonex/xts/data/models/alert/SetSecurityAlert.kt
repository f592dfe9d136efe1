/*
 * Holds the same fourteen mutable fields as SetIndexAlert, but declares marketAlertPriceType
 * before marketAlertWhenPrice and alertPrice.
 */
package com.solnonex.xts.data.models.alert

/**
 * This order sets the positional arguments and componentN functions, so positional constructor
 * calls or destructuring taken from SetIndexAlert would swap these three strings.
 */
data class SetSecurityAlert(
    var marketAlertType: String,
    var ID: Long,
    var source: String,
    var userID: String,
    var expiryDate: String,
    var marketAlertTriggerType: Int,
    var email: String,
    var exchangeSegment: String,
    var remarks: String,
    var mobileNumber: String,
    var exchangeInstrumentID: String,
    var marketAlertPriceType: String,
    var marketAlertWhenPrice: String,
    var alertPrice: String
)
