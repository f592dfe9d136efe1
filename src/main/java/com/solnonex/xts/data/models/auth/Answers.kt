/*
 * Pairs a question ID with answer text, with the same fields as Answer.
 */
package com.solnonex.xts.data.models.auth

data class Answers(
    val QuestionId: Int,
    val AnswerText: String
)
