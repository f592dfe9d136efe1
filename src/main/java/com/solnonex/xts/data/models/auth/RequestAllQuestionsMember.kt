package com.solnonex.xts.data.models.auth

/**
 * Two required strings; the positional order is source first, then userID.
 */
data class RequestAllQuestionsMember(
    val source: String,
    val userID: String
)
