package com.solnonex.xts.data.models.order

/**
 * Request body of balances/calculatebrokerage: the user and client, and the orders whose charges
 * are wanted, in the same envelope as RequiredMarginPortfolio.
 */
data class BrokerageCharges(
    val userID: String,
    val clientID: String,
    val orderInformation: List<BrokerageOrderInformation>
)
