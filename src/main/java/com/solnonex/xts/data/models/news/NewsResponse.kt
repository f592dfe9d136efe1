/*
 * Wraps a list of NewsListItem rows; the list field can be reassigned.
 */
package com.solnonex.xts.data.models.news

data class NewsResponse(
        var  newsList:List<NewsListItem>
)
