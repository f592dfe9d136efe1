/*
 * Immutable holder for one payout request: member, user, account, segment, amount with currency,
 * gateway type, source and bank name.
 */
package com.solnonex.xts.data.models.payment

data class PayoutRequest(
        val memberID : String,
        val userID : String,
        val accountID : String,
        val segment : String,
        val amount : Double,
        val transCurrency : String,
        val customerAccount : String,
        val paymentGatewayType : String,
        val source : String,
        val bankName : String
)
