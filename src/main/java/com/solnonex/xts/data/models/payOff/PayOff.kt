/*
 * Mutable instrument entry with segment, count and action; @Parcelize generates its Parcelable
 * implementation, so Intents and Bundles can carry it.
 */
package com.solnonex.xts.data.models.payOff

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PayOff(
    var exchangeSegment: Int,
    var exchangeInstrumentID: Int,
    var count:Int,
    var action:String
): Parcelable
