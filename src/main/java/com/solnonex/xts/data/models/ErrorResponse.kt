package com.solnonex.xts.data.models

import com.google.gson.annotations.SerializedName

/**
 * Unlike BaseResponse, result is non-null here and typed Any.
 */
data class ErrorResponse(
    @SerializedName("type") val type: String,
    @SerializedName("code") val Code: String,
    @SerializedName("description") var Description: String,
    @SerializedName("result") var result: Any
)
