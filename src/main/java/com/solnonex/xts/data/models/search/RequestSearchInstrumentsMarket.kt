/*
 * Carries search text and source for a search request that has no user id.
 */
package com.solnonex.xts.data.models.search

data class RequestSearchInstrumentsMarket(val searchString:String, val source:String )
