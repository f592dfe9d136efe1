/*
 * Plain value holder of four string identifiers; unlike the Parcelable models, it cannot travel in
 * a Bundle.
 */
package com.solnonex.xts.data.models.holdings

data class Holding(
        val accountID: String,
        val memberID: String,
        val productCode: String,
        val source: String
)
