/*
 * Pairs a list of scanner instruments with an optional last-updated time string.
 */
package com.solnonex.xts.data.models.scanner

data class ScannerTypeResponse(
    var instruments: List<ScannerInstrument>,
    var lastUpdatedTime: String?
)
