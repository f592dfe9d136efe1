/*
 * Holds a news source, a news category and a source as one immutable value.
 */
package com.solnonex.xts.data.models.news

data class RequestNewsByCategoryOld(
    val newsSource: String,
    val newsCategory: String,
    val source: String
)
