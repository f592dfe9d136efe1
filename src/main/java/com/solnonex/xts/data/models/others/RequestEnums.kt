/*
 * Carries a user ID and a source string as one request value.
 */
package com.solnonex.xts.data.models.others

data class RequestEnums(val userID: String, val source: String)
