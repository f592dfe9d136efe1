/*
 * Holds one bank account record for a client, as read from JSON by Gson.
 */
package com.solnonex.xts.data.models.payment

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName maps a capitalized JSON key, such as BankIFSCCode, onto the matching
 * camel-case property.
 */
data class ClientBankInfoDetail(
    @SerializedName("ClientId")
    val clientId: String,
    @SerializedName("AccountNumber")
    val accountNumber: String,
    @SerializedName("BankName")
    val bankName: String,
    @SerializedName("BankBranchName")
    val bankBranchName: String,
    @SerializedName("BankCity")
    val bankCity: String,
    @SerializedName("CustomerId")
    val customerId: String,
    @SerializedName("BankCityPincode")
    val bankCityPincode: String,
    @SerializedName("BankIFSCCode")
    val bankIFSCCode: String
)
