package com.solnonex.xts.data.models.search

/**
 * The text typed into the instrument search.
 */
data class SearchInstrument(val searchString: String)
