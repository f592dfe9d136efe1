/*
 * Groups SelectivePositionTrans entries into one value, in list order. An empty list is accepted
 * unchecked.
 */
package com.solnonex.xts.data.models.position

data class SquareOffSelectivePositionTrans(val positions: List<SelectivePositionTrans>)
