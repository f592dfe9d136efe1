/*
 * Nine non-null String fields, date range and sort settings included, all kept as plain text.
 */
package com.solnonex.xts.data.models.fundamentals

data class GetBonusHistory(
    val dynamicUrl: String,
    val BSENSECode: String,
    val StartDate: String,
    val EndDate: String,
    val PageNo: String,
    val Pagesize: String,
    val SortExpression: String,
    val SortDirection: String,
    val token: String
)
