/*
 * Wraps a single response typed as Any; callers must cast it.
 */
package com.solnonex.xts.data.models.group

data class GroupResponse(val response: Any)
