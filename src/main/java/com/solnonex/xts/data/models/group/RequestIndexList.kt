/*
 * Request body pairing an integer exchange segment with a source string.
 */
package com.solnonex.xts.data.models.group

data class RequestIndexList(
   val exchangeSegment: Int,
   val source: String
)
