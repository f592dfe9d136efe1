package com.solnonex.xts.data.models.marketData

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The touchline of a quote: best bid and ask, last trade, day OHLC and traded totals. Gson fills
 * it from the quote JSON and the socket parsers update it in place, so every field is a var with
 * a default.
 */
data class Touchline(
    @SerializedName("BidInfo")
    var bidInfo: BidInfo = BidInfo(0, 0.0, 0),
    @SerializedName("AskInfo")
    var askInfo: AskInfo = AskInfo(0, 0.0, 0),
    @SerializedName("LastTradedPrice")
    var lastTradedPrice: Double = 0.0,
    @SerializedName("LastTradedQunatity")
    var lastTradedQunatity: Long = 0,
    @SerializedName("TotalBuyQuantity")
    var totalBuyQuantity: Long = 0,
    @SerializedName("TotalSellQuantity")
    var totalSellQuantity: Long = 0,
    @SerializedName("TotalTradedQuantity")
    var totalTradedQuantity: Long = 0,
    @SerializedName("AverageTradedPrice")
    var averageTradedPrice: Double = 0.0,
    @SerializedName("LastTradedTime")
    var lastTradedTime: Long = 0,
    @SerializedName("LastUpdateTime")
    var lastUpdateTime: Long = 0,
    @SerializedName("PercentChange")
    var percentChange: Double = 0.0,
    @SerializedName("Open")
    var open: Double = 0.0,
    @SerializedName("High")
    var high: Double = 0.0,
    @SerializedName("Low")
    var low: Double = 0.0,
    @SerializedName("Close")
    var close: Double = 0.0,
    @SerializedName("TotalValueTraded")
    var totalValueTraded: Double = 0.0,
    @SerializedName("BBTotalBuy")
    var bbTotalBuy: Int = 0,
    @SerializedName("BBTotalSell")
    var bbTotalSell: Int = 0,
    @SerializedName("BookType")
    var bookType: Int = 0,
    @SerializedName("MarketType")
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

    override fun writeToParcel(parcel: Parcel, flags: Int) {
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
