/*
 * Pairs an integer exchange segment with an instrument ID typed Any, which accepts any non-null
 * value, unlike the String ID in UnSub.
 */
package com.solnonex.xts.data.models.subscription

data class SubscriptionList(
    val exchangeSegment: Int,
    val exchangeInstrumentID: Any
)
