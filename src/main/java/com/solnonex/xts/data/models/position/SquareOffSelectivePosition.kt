/*
 * Groups SelectivePosition entries into one selective square-off value. Nothing here rejects an
 * empty list.
 */
package com.solnonex.xts.data.models.position

data class SquareOffSelectivePosition(val positions: List<SelectivePosition>)
