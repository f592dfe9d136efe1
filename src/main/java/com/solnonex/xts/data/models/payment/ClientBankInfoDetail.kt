package com.solnonex.xts.data.models.payment

/**
 * Every field is a non-null String, so a missing value has to be supplied as some string before
 * construction.
 */
data class ClientBankInfoDetail(
    val ClientId: String,
    val AccountNumber: String,
    val BankName: String,
    val BankBranchName: String,
    val BankCity: String,
    val CustomerId: String,
    val BankCityPincode: String,
    val BankIFSCCode: String
)
