/*
 * Carries only an integer exchange segment for an index list query.
 */
package com.solnonex.xts.data.models.group

data class IndexListQuery(val exchangeSegment: Int)
