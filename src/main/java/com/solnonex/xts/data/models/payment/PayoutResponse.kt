package com.solnonex.xts.data.models.payment

/**
 * Property names are capitalized, unlike the request, so serializers matching by name expect these
 * exact keys.
 */
data class PayoutResponse(
        val UserId: String,
        val PaymentType: Int,
        val TransactionStatus: String,
        val TransactionId: String
)
