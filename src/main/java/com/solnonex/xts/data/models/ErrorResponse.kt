package com.solnonex.xts.data.models

import unnamed.dr1

/**
 * Unlike BaseResponse, result is non-null here and typed Any.
 */
data class ErrorResponse(
    @dr1("type") val type: String,
    @dr1("code") val Code: String,
    @dr1("description") var Description: String,
    @dr1("result") var result: Any
)
