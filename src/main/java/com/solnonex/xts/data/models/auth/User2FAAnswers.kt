/*
 * Bundles two-factor answers with a user ID, member ID and source string.
 */
package com.solnonex.xts.data.models.auth

data class User2FAAnswers(
    val userID: String,
    val memberID: String,
    val answers: List<Answers>,
    val source: String
)
