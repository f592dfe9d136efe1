/*
 * Groups two news tables, and both are nullable, so callers must null-check each.
 */
package com.solnonex.xts.data.models.fundamentals

data class newsResponse(
    val Table: ArrayList<NewsTable>?,
    val Table1: List<NewsTable1>?
)
