/*
 * Generic response envelope mapped by Gson; result may be null, so callers must check it before
 * use.
 */
package com.solnonex.xts.data.models

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
    @SerializedName("type") val type: String,
    @SerializedName("code") val code: String,
    @SerializedName("description") val description: String,
    @SerializedName("result") val result: T? = null
)
