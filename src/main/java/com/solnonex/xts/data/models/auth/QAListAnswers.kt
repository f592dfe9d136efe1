/*
 * The property is named QIndex, so Gson's default naming uses key QIndex without an annotation.
 */
package com.solnonex.xts.data.models.auth

data class QAListAnswers(
    val QIndex: Int,
    val answer: String
)
