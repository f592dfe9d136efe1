/*
 * Carries only a source string, with no other fields.
 */
package com.solnonex.xts.data.models.scanner

data class RequestScannerTypes(
    val source: String
)
