/*
 * Immutable holder for a validity flag, three margin amounts and a message.
 */
package com.solnonex.xts.data.models.order

data class BrokerageDetails(
    val IsValid: Boolean,
    val MarginRequired: Double,
    val MarginAvailable: Double,
    val MarginShortfall: Double,
    val ErrorMessage: String
)
