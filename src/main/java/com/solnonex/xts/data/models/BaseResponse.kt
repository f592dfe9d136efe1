package com.solnonex.xts.data.models

import com.google.gson.annotations.SerializedName

/**
 * Result is nullable and defaults to null when the payload has no result.
 */
data class BaseResponse<T>(
    @SerializedName("type") val type: String,
    @SerializedName("code") val Code: String,
    @SerializedName("description") val Description: String,
    @SerializedName("result") val result: T? = null
)
