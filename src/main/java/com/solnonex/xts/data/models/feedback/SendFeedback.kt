/*
 * Carries a userID, feedbackType, message and attchment together as plain strings.
 */
package com.solnonex.xts.data.models.feedback

data class SendFeedback(
    val userID: String,
    val feedbackType: String,
    val message: String,
    val attchment: String
)
