/*
 * Carries a user id, search text and source for an instrument search request.
 */
package com.solnonex.xts.data.models.search

data class RequestSearchInstruments(val userID:String, val searchString:String, val source:String)
