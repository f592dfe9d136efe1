package com.solnonex.xts.data.models.payment

/**
 * Property name matches the payload key; an absent list is not defaulted to empty.
 */
data class PaymentHistoryResponse(
    val FundHistory: List<FundHistory>
)
