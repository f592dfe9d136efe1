package com.solnonex.xts.data.models.auth

/**
 * Value holding user, member and source strings, all required and non-null.
 */
data class RequestAllImages(
    val userID:String,
    val memberID:String,
    val source: String
)
