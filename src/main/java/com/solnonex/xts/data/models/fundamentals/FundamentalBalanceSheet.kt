/*
 * Carries six strings, a dynamicUrl and a token among them; PageNo and Pagesize are text, not
 * numbers.
 */
package com.solnonex.xts.data.models.fundamentals

data class FundamentalBalanceSheet(
        val dynamicUrl: String,
        val BSENSECode: String,
        val PageNo: String,
        val Pagesize: String,
        val Period: String,
        val token: String
)
