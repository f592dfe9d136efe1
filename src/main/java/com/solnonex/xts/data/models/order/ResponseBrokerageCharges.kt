/*
 * Holds the single brokerage details object of a brokerage charges response.
 */
package com.solnonex.xts.data.models.order

data class ResponseBrokerageCharges(
    val brokerageDeatils: BrokerageDeatils
)
