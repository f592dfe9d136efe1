/*
 * Wraps the list of PositionList entries returned for a position query.
 */
package com.solnonex.xts.data.models.position

data class DayAndNetPositionResponse(val positionList: List<PositionList>)
