/*
 * Pairs a question ID with the answer text given for it.
 */
package com.solnonex.xts.data.models.auth

data class Answer(
    val QuestionId: Int,
    val AnswerText: String
)
