/*
 * Like ListMarketDepth, holds one non-null untyped response that needs a cast.
 */
package com.solnonex.xts.data.models.auth

data class ListTouchline (
    val response: Any
)
