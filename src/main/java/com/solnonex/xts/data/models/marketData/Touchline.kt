/*
 * Holds a quote's touchline and parcels it as a fixed sequence: the best bid and best ask levels
 * first, then eighteen scalars. writeToParcel and the Parcel constructor mirror each other field
 * for field, and MarketData embeds this whole layout inside its own.
 */
package com.solnonex.xts.data.models.marketData

import android.os.Parcel
import android.os.Parcelable

/**
 * The touchline of a quote: best bid and ask, last trade, day OHLC and traded totals. Gson fills
 * it from the quote JSON and the socket parsers update it in place, so every field is a var with
 * a default.
 */
data class Touchline(
    var bidInfo: BidInfo = BidInfo(0, 0.0, 0),
    var askInfo: AskInfo = AskInfo(0, 0.0, 0),
    var lastTradedPrice: Double = 0.0,
    var lastTradedQunatity: Long = 0,
    var totalBuyQuantity: Long = 0,
    var totalSellQuantity: Long = 0,
    var totalTradedQuantity: Long = 0,
    var averageTradedPrice: Double = 0.0,
    var lastTradedTime: Long = 0,
    var lastUpdateTime: Long = 0,
    var percentChange: Double = 0.0,
    var open: Double = 0.0,
    var high: Double = 0.0,
    var low: Double = 0.0,
    var close: Double = 0.0,
    var totalValueTraded: Double = 0.0,
    var bbTotalBuy: Int = 0,
    var bbTotalSell: Int = 0,
    var bookType: Int = 0,
    var marketType: Int = 0
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes; the two depth levels are written inline.
     */
    constructor(parcel: Parcel) : this(
        BidInfo.CREATOR.createFromParcel(parcel),
        AskInfo.CREATOR.createFromParcel(parcel),
        parcel.readDouble(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readDouble(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * Writes with no tags, so the types must match the reader exactly. lastTradedQunatity, the
     * three totals and the two times are longs, the last four fields are ints, and every other
     * scalar is a double. Writing an int where the reader expects a long would shift every later
     * field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The best bid and ask go inline as three values each. The Parcel constructor reads them
        // back through BidInfo.CREATOR and AskInfo.CREATOR before any scalar.
        bidInfo.writeToParcel(parcel, 0)
        askInfo.writeToParcel(parcel, 0)
        parcel.writeDouble(lastTradedPrice)
        parcel.writeLong(lastTradedQunatity)
        parcel.writeLong(totalBuyQuantity)
        parcel.writeLong(totalSellQuantity)
        parcel.writeLong(totalTradedQuantity)
        parcel.writeDouble(averageTradedPrice)
        parcel.writeLong(lastTradedTime)
        parcel.writeLong(lastUpdateTime)
        parcel.writeDouble(percentChange)
        parcel.writeDouble(open)
        parcel.writeDouble(high)
        parcel.writeDouble(low)
        parcel.writeDouble(close)
        parcel.writeDouble(totalValueTraded)
        // The four trailing ints close the touchline, and MarketData's writer then continues with
        // the bid count.
        parcel.writeInt(bbTotalBuy)
        parcel.writeInt(bbTotalSell)
        parcel.writeInt(bookType)
        parcel.writeInt(marketType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Touchline> {
        override fun createFromParcel(parcel: Parcel): Touchline {
            return Touchline(parcel)
        }

        override fun newArray(size: Int): Array<Touchline?> {
            return arrayOfNulls(size)
        }
    }
}
