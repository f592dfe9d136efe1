/*
 * Client, user, segment, source and BOID request with ISINList record details.
 */
package com.solnonex.xts.data.models.holdings

import java.util.ArrayList

data class Acknowledgement(
    val clientID: String,
    val userID: String,
    val exchangeSegment: Int,
    val source: String,
    val BOID: String,
    val recordDtls: ArrayList<ISINList>
)
