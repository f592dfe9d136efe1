/*
 * Gson reads the JSON key QIndex into qIndex, while question keeps its own name.
 */
package com.solnonex.xts.data.models.auth

import com.google.gson.annotations.SerializedName

data class QAList(
    @SerializedName("QIndex") val qIndex: Int,
    val question: String
)
