package com.solnonex.xts.data.models.auth

/**
 * This is a separate shape from QAList; its fields are QuestionId and QuestionText.
 */
data class QAListQuestion(
    val QuestionId: Int,
    val QuestionText: String
)
