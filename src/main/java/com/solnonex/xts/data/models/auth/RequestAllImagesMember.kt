package com.solnonex.xts.data.models.auth

/**
 * Same as the three-field image request but without memberID; both strings are non-null.
 */
data class RequestAllImagesMember(
    val userID: String,
    val source: String
)
