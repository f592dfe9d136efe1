/*
 * Gson maps the capitalized keys UserId, PaymentType, TransactionStatus and TransactionId onto
 * these camelCase properties; PaymentType is read as a number.
 */
package com.solnonex.xts.data.models.payment

import com.google.gson.annotations.SerializedName

data class PayoutResponse(
        @SerializedName("UserId")
        val userId: String,
        @SerializedName("PaymentType")
        val paymentType: Int,
        @SerializedName("TransactionStatus")
        val transactionStatus: String,
        @SerializedName("TransactionId")
        val transactionId: String
)
