/*
 * Carries a client's ID, name and ClientBankInfoDetail records, plus payment gateway types,
 * payment segments and per-template withdrawal limits.
 */
package com.solnonex.xts.data.models.payment

import com.google.gson.annotations.SerializedName

/**
 * Fields without SerializedName, like paymentSegments, are matched by Gson to JSON keys spelled
 * exactly as the property name.
 */
data class ClientDetailResponse(
    @SerializedName("ClientBankInfoList")
    val clientBankInfoList: List<ClientBankInfoDetail>,
    val paymentGatewayTypes: List<String>,
    val withdrawalLimitPerTemplate: List<WithdrawalLimitPerTemplate>,
    val paymentSegments: List<String>,
    @SerializedName("ClientId")
    val clientId: String,
    @SerializedName("ClientName")
    val clientName: String
)
