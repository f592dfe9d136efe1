package com.solnonex.xts.data.models.auth

/**
 * QIndex pairs this question with a QAListAnswers entry that carries the same index.
 */
data class QAList(
    val QIndex: Int,
    val question: String
)
