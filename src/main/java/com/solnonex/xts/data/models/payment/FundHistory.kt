/*
 * Holds one fund-transfer record as it arrives inside PaymentHistoryResponse. Gson fills it when
 * that response is parsed, and the data class gives value equality over all twenty-eight
 * properties.
 */
package com.solnonex.xts.data.models.payment

data class FundHistory(
    val UserId: String,
    val PaymentType: Int,
    val PaymentGatewayType: Int,
    val PaymentMode: String,
    val ClientId: String,
    val BrokerId: String,
    val RMSSegment: Int,
    val RMSExchange: Int,
    val RMSProduct: Int,
    val Amount: Double,
    val TransactionStatus: String,
    val TransactionId: String,
    val TransactionTimeOfPaymentGateway: String,
    val TransactionTime: String,
    val Source: Int,
    val BankName: String,
    val BankAccountNumber: String,
    val GatewayTransactionId: String,
    val BankReferenceNumber: String,
    val ClientBankCode: String,
    val GatewayBankCode: String,
    val GatewayResponse: String,
    val AccountNumber: String,
    val LastUpdatedOn: String,
    val RMSLevel: String,
    val EntityType: Int,
    val PaymentTransferKey: String,
    val EntityKey: String
)
