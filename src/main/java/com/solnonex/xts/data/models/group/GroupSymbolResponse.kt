/*
 * Wraps a single response typed as Any; callers must cast it.
 */
package com.solnonex.xts.data.models.group

data class GroupSymbolResponse(val response: Any)
