/*
 * Holds four string parameters for asking for news by category: category, record count, range and
 * order.
 */
package com.solnonex.xts.data.models.news

data class RequestNewsByCategory(
    val newsCategory : String,
    val recordCountsToReturn: String,
    val range: String,
    val orderBy: String
)
