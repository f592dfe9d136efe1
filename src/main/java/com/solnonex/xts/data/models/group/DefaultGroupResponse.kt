/*
 * Wraps an untyped response, so callers must cast or inspect it themselves.
 */
package com.solnonex.xts.data.models.group

data class DefaultGroupResponse(
    val response: Any
)
