/*
 * Extends the MarketMoversDetailsModel shape with a list of ScannerInstrument entries; the lists
 * are independent, so no matching length or order between instrument and scannerInstrument is
 * enforced here.
 */
package com.solnonex.xts.data.models.marketMover

import com.solnonex.xts.data.models.scanner.ScannerInstrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse

data class ScannerDetailsModel(
    val instrument: List<InstrumentByIdResponse>,
    val marketDataQuotes: MarketDataQuotesResponse,
    val scannerInstrument: List<ScannerInstrument>
)
