/*
 * Holds a flat set of payment fields: amount, source and the three RMS fields are Int, and all
 * others are String, so any fractional amount cannot be stored.
 */
package com.solnonex.xts.data.models.others

data class PayInData(val PaymentStatus: String, val RMSExchange: Int, val RMSProduct: Int, val RMSSegment: Int, val amount: Int, val bankAccountNumber: String, val brokerId: String, val clientId: String, val paymentGatewayType: String, val paymentMode: String, val paymentType: String, val source: Int, val transactionTime: String, val transactionTimeOfPaymentGateway: String, val userId: String)
