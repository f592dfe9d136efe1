/*
 * Wraps one search string as a single named field.
 */
package com.solnonex.xts.data.models.instruments

data class SearchQuery(
    val searchString: String
)
