package com.solnonex.xts.data.models.optionChain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One strike row of the option chain: the call (CE) and put (PE) contracts side by side with
 * their last price, change, percent change and open interest as display strings. The live
 * updates and the row's selection (checked, quantity, buy or sell) change in place.
 */
@Parcelize
data class OptionChain(
    val exchangeSegmentCE: Int,
    val exchangeInstrumentIDCE: String,
    val exchangeSegmentPE: Int,
    val exchangeInstrumentIDPE: String,
    var ltpOfCE: String,
    val priceChangeOfCE: String,
    var percentageChangeOfCE: String,
    var oiOfCE: String,
    val strikePrice: String,
    var ltpOfPE: String,
    val priceChangeOfPE: String,
    var percentageChangeOfPE: String,
    var oiOfPE: String,
    val lotSize: Int,
    var isCheckedCE: Boolean,
    var isCheckedPE: Boolean,
    var qtyValueCE: Int,
    var qtyValuePE: Int,
    var isOrderBuyActionCE: Boolean,
    var isOrderBuyActionPE: Boolean
) : Parcelable
