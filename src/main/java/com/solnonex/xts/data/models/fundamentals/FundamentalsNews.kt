/*
 * Groups six non-null Strings, compared field by field as data-class values.
 */
package com.solnonex.xts.data.models.fundamentals

data class FundamentalsNews(
    val dynamicUrl: String,
    val BSENSECode: String,
    val PageNo: String,
    val Pagesize: String,
    val Period: String,
    val token: String
)
