/*
 * Carries a user ID and a token string together as one immutable value.
 */
package com.solnonex.xts.data.models.others

data class QueryLiveData(val userID: String, val token: String)
