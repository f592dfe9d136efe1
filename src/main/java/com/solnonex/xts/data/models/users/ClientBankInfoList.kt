package com.solnonex.xts.data.models.users

/**
 * Every field is a non-null String, so each must be supplied on construction.
 */
data class ClientBankInfoList(
    val ClientId: String,
    val AccountNumber: String,
    val AccountType: String,
    val BankName: String,
    val BankBranchName: String,
    val BankCity: String,
    val CustomerId: String,
    val BankCityPincode: String,
    val BankIFSCCode: String
)
