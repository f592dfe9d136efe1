/*
 * Mutable holder whose userID accepts any type, unlike the String IDs elsewhere.
 */
package com.solnonex.xts.data.models.auth

data class RequestUser2FAQuestions(
    var userID : Any,
    var memberID : String,
    var source : String
)
