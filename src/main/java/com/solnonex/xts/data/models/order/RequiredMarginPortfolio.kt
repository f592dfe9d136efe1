/*
 * Groups one user's and client's portfolio entries into a single margin request.
 */
package com.solnonex.xts.data.models.order

import java.util.ArrayList

data class RequiredMarginPortfolio(
    val userID: String,
    val clientID: String,
    val portfolio: ArrayList<PortfolioDataReqMargin>
)
