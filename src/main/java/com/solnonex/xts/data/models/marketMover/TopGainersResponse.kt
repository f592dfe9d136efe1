/*
 * Like TopLoserResponse but without asOnDate; only the replaceable instruments list is carried.
 */
package com.solnonex.xts.data.models.marketMover

import com.solnonex.xts.data.models.search.Instrument

data class TopGainersResponse(
    var instruments: List<Instrument>
)
