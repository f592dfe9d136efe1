/*
 * Holds one client bank account record read from JSON, with Gson binding each capitalized
 * SerializedName key to its camel-case property.
 */
package com.solnonex.xts.data.models.users

import com.google.gson.annotations.SerializedName

/**
 * Every field is declared as a non-null String, so the account number and pincode are kept as
 * text.
 */
data class ClientBankInfoList(
    @SerializedName("ClientId") val clientId: String,
    @SerializedName("AccountNumber") val accountNumber: String,
    @SerializedName("AccountType") val accountType: String,
    @SerializedName("BankName") val bankName: String,
    @SerializedName("BankBranchName") val bankBranchName: String,
    @SerializedName("BankCity") val bankCity: String,
    @SerializedName("CustomerId") val customerId: String,
    @SerializedName("BankCityPincode") val bankCityPincode: String,
    @SerializedName("BankIFSCCode") val bankIFSCCode: String
)
