/*
 * Groups a client code and a type string for one request.
 */
package com.solnonex.xts.data.models.others

data class FundTransferReqParameter(
    val clientCode: String, val type: String
)
