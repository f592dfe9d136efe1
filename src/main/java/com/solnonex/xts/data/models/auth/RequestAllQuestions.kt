package com.solnonex.xts.data.models.auth

/**
 * Three required non-null strings; the constructor order is memberID, source, then userID.
 */
data class RequestAllQuestions(
    val memberID: String,
    val source: String,
    val userID: String
)
