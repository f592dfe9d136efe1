/*
 * Groups scanner type, subtype, period, segment group, exchange segment and source.
 */
package com.solnonex.xts.data.models.scanner

data class RequestScannerTypeDetails(
    val exchangeSegment: Any,
    val source: String,
    val scannerType: String,
    val segmentGroup: String,
    val scannerSubType: String,
    val period: String
)
