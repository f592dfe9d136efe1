/*
 * Wraps a non-null response of type Any, so callers must cast it before use.
 */
package com.solnonex.xts.data.models.auth

data class ListMarketDepth (
    val response: Any
)
