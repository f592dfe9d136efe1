package com.solnonex.xts.data.models

import unnamed.dr1

/**
 * Result is nullable and defaults to null when the payload has no result.
 */
data class BaseResponse<T>(
    @dr1("type") val type: String,
    @dr1("code") val Code: String,
    @dr1("description") val Description: String,
    @dr1("result") val result: T? = null
)
