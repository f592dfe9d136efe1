/*
 * Groups the fields of one SIP instruction update, all as non-null strings with no defaults, so
 * every value must be supplied.
 */
package com.solnonex.xts.data.models.order

/**
 * Equals, hashCode, toString and copy cover all thirty fields; only accountID and sipType are var,
 * so just those two can be reassigned after construction.
 */
data class UpdateSIPOrderRequest(
    val userID: String,
    var accountID: String,
    val source: String,
    val operationType: String,
    val sipRequestType: String,
    val sipInstructionID: String,
    val exchangeSegment: String,
    val exchangeInstrumentID: String,
    var sipType: String,
    val sipValue: String,
    val sipFrequency: String,
    val startDate: String,
    val endDate: String,
    val dueDate: String,
    val clientID: String,
    val clientName: String,
    val orderQuantity: String,
    val orderAmount: String,
    val participantCode: String,
    val sipStatus: String,
    val orderStatus: String,
    val rejCanReason: String,
    val exchangeOrderID: String,
    val lastUpdateDateTime: String,
    val nowOrderStatus: String,
    val isVisibleInAdminReport: String,
    val createdBy: String,
    val createdOn: String,
    val updatedBy: String,
    val updatedOn: String
)
