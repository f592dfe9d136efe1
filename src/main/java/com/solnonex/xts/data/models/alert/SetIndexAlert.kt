/*
 * Holds fourteen mutable alert fields, keeping prices and the expiry date as strings and the
 * trigger type as an Int.
 */
package com.solnonex.xts.data.models.alert

/**
 * Every field must be passed because none has a default; equality and hashCode cover all fields
 * and change when any var is reassigned.
 */
data class SetIndexAlert(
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
    var marketAlertWhenPrice: String,
    var alertPrice: String,
    var marketAlertPriceType: String
)
