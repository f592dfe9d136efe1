/*
 * SerializedName maps the JSON keys QuestionId and QuestionText onto camel-case Kotlin properties.
 */
package com.solnonex.xts.data.models.auth

import com.google.gson.annotations.SerializedName

data class QAListQuestion(
    @SerializedName("QuestionId") val questionId: Int,
    @SerializedName("QuestionText") val questionText: String
)
