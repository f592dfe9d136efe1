/*
 * Holds one exchange segment string, declared var so it can be reassigned.
 */
package com.solnonex.xts.data.models.scanner

data class ScannerGroupRequest(
    var exchangeSegment: String
)
