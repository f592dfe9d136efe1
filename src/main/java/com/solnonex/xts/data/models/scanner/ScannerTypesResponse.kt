/*
 * Wraps a replaceable list of ScannerTypes values in one data class.
 */
package com.solnonex.xts.data.models.scanner

data class ScannerTypesResponse(
    var scannerTypes: List<ScannerTypes>
)
