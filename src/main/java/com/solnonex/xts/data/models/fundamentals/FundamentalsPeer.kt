/*
 * Five non-null Strings; PageNo and PageSize are text, not numbers.
 */
package com.solnonex.xts.data.models.fundamentals

data class FundamentalsPeer(
    val dynamicUrl: String,
    val BSENSECode: String,
    val PageNo: String,
    val PageSize: String,
    val token: String
)
