/*
 * Pairs a stream name with its list of NewsItem entries; both fields are reassignable.
 */
package com.solnonex.xts.data.models.news

data class NewsByCategoryResponse(
        var  streamName: String,
        var  streamValues: List<NewsItem>
)
