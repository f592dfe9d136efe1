/*
 * Wraps the brokerage details returned for a portfolio margin query.
 */
package com.solnonex.xts.data.models.order

data class RequiredMarginPortfolioResponse(
    val brokerageDeatils: BrokerageDetails
)
