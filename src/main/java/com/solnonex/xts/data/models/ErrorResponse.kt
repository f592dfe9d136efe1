/*
 * Error envelope with BaseResponse's JSON keys, but result is untyped and both description and
 * result can be reassigned.
 */
package com.solnonex.xts.data.models

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("type") val type: String,
    @SerializedName("code") val code: String,
    @SerializedName("description") var description: String,
    @SerializedName("result") var result: Any
)
