package com.solnonex.xts.data.models.payment

/**
 * Lists are non-null and read-only here, so an account with no banks needs an empty list, not
 * null.
 */
data class ClientDetailResponse(
    val ClientBankInfoList: List<ClientBankInfoDetail>,
    val paymentGatewayTypes: List<String>,
    val withdrawalLimitPerTemplate: List<WithdrawalLimitPerTemplate>,
    val paymentSegments: List<String>,
    val ClientId: String,
    val ClientName: String
)
