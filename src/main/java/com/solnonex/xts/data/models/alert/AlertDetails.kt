/*
 * Holds one alert record as a plain mutable value with no logic of its own, grouping an instrument
 * reference, two prices, Int-coded types and contact and audit strings.
 */
package com.solnonex.xts.data.models.alert

/**
 * Every property is a non-null var with no default, so construction needs all 22 values. The
 * generated equals, hashCode and copy cover all of them, so changing any field changes the hash.
 */
data class AlertDetails(
    var description: String,
    var exchangeSegment: Int,
    var exchangeInstrumentID: String,
    var marketAlertPriceType: Int,
    var marketAlertWhenPrice: Int,
    var alertPrice: Double,
    var triggeredPrice: Double,
    var iD: Long,
    var userID: String,
    var expiryDate: String,
    var source: Int,
    var marketAlertActionType: Int,
    var marketAlertType: Int,
    var marketAlertTriggerType: Int,
    var email: String,
    var mobileNumber: String,
    var remarks: String,
    var createdOn: String,
    var updatedOn: String,
    var createdBy: String,
    var lastUpdatedBy: String,
    var marketAlertState: String
)
