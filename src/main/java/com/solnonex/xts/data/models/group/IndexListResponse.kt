/*
 * Lists index names for an exchange segment, which is given here as a string.
 */
package com.solnonex.xts.data.models.group

data class IndexListResponse(val exchangeSegment: String, val indexList: List<String>)
