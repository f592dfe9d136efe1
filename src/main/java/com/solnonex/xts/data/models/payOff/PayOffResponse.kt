/*
 * Wraps a pay-off list typed as Any, so callers cast each element.
 */
package com.solnonex.xts.data.models.payOff

data class PayOffResponse(
    var payOffList:List<Any>
)
