/*
 * Wraps a list of HoldingsList entries; being a var, the whole list can be replaced in place.
 */
package com.solnonex.xts.data.models.holdings

data class HoldingResponse(
    var holdingsList: List<HoldingsList>
)
