/*
 * Holds one trading position's pricing, quantity and profit-and-loss figures, most kept as strings
 * and a few as doubles or integer scaling values, so it can be passed between Android components
 * as a Parcelable. writeToParcel writes every property in a fixed order and the Parcel constructor
 * reads them back in exactly that order, so the two lists must change together. A field added,
 * dropped or moved on only one side shifts every later read. Nested child positions go into the
 * same parcel recursively, each one written by its own writeToParcel and rebuilt through CREATOR.
 */
package com.solnonex.xts.data.models.position

import android.os.Parcel
import android.os.Parcelable

/**
 * Being a data class, equals and hashCode cover every constructor property, including the mutable
 * isSelected and childPositions, so changing either one changes equality and the hash of an
 * instance already stored in a set or map.
 */
data class PositionList(
    var assetType: String,
    var buyAveragePrice: String,
    var actualBuyAveragePrice: String,
    val companyName: String,
    val dTradingSym: String,
    val description: String,
    var instrumentID: String,
    val exchange: String,
    val gainLossPercent: String,
    val gainLossValue: String,
    var lastPrice: Double,
    val lowerLimit: String,
    val marketlot: String,
    val multiplier: String?,
    val openBuyQuantity: String?,
    val openSellQuantity: String,
    val price: String,
    val productType: String,
    val quantity: String?,
    var unrealizedMTM: String?,
    var realizedMTM: String?,
    var unrealizedNetMTM: String?,
    var realizedNetMTM: String?,
    val sellAveragePrice: String,
    val actualSellAveragePrice: String,
    val Series: String,
    val tickSize: String,
    val total_paid_price: String,
    val tradingSymbol: String,
    val upperLimit: String,
    var buyAmount: String,
    val sellAmount: String,
    var netAmount: String,
    var symbol: String,
    var mtm: String,
    var netMTM: String,
    var bep: String,
    val sumOfTradedQuantityAndPriceBuy: String?,
    val sumOfTradedQuantityAndPriceSell: String?,
    val sumOfTradedQuantityAndActualPriceBuy: String?,
    val sumOfTradedQuantityAndActualPriceSell: String?,
    var close: Double,
    val userID: String,
    var QuantityMultiplier: Int,
    var DecimalDisplace: Int,
    var PriceNumerator: Int,
    var PriceDenominator: Int,
    val statisticsLevel: String,
    val isInterOpPosition: Boolean = false,
    val pnlPercent: Double,
    var childPositions: List<PositionList>?,
    var isSelected: Boolean = false

) : Parcelable {

    // Rebuilds an instance by reading the values back in the order writeToParcel wrote them.
    // Non-null properties use readString()!!, which throws NullPointerException if a null string
    // was written for them. Nullable ones take the null as is. Booleans come back from ints, where
    // any nonzero value means true.
    constructor(parcel: Parcel) : this(
        assetType = parcel.readString()!!,
        buyAveragePrice = parcel.readString()!!,
        actualBuyAveragePrice = parcel.readString()!!,
        companyName = parcel.readString()!!,
        dTradingSym = parcel.readString()!!,
        description = parcel.readString()!!,
        instrumentID = parcel.readString()!!,
        exchange = parcel.readString()!!,
        gainLossPercent = parcel.readString()!!,
        gainLossValue = parcel.readString()!!,
        lastPrice = parcel.readDouble(),
        lowerLimit = parcel.readString()!!,
        marketlot = parcel.readString()!!,
        multiplier = parcel.readString(),
        openBuyQuantity = parcel.readString(),
        openSellQuantity = parcel.readString()!!,
        price = parcel.readString()!!,
        productType = parcel.readString()!!,
        quantity = parcel.readString(),
        unrealizedMTM = parcel.readString(),
        realizedMTM = parcel.readString(),
        unrealizedNetMTM = parcel.readString(),
        realizedNetMTM = parcel.readString(),
        sellAveragePrice = parcel.readString()!!,
        actualSellAveragePrice = parcel.readString()!!,
        Series = parcel.readString()!!,
        tickSize = parcel.readString()!!,
        total_paid_price = parcel.readString()!!,
        tradingSymbol = parcel.readString()!!,
        upperLimit = parcel.readString()!!,
        buyAmount = parcel.readString()!!,
        sellAmount = parcel.readString()!!,
        netAmount = parcel.readString()!!,
        symbol = parcel.readString()!!,
        mtm = parcel.readString()!!,
        netMTM = parcel.readString()!!,
        bep = parcel.readString()!!,
        sumOfTradedQuantityAndPriceBuy = parcel.readString(),
        sumOfTradedQuantityAndPriceSell = parcel.readString(),
        sumOfTradedQuantityAndActualPriceBuy = parcel.readString(),
        sumOfTradedQuantityAndActualPriceSell = parcel.readString(),
        close = parcel.readDouble(),
        userID = parcel.readString()!!,
        QuantityMultiplier = parcel.readInt(),
        DecimalDisplace = parcel.readInt(),
        PriceNumerator = parcel.readInt(),
        PriceDenominator = parcel.readInt(),
        statisticsLevel = parcel.readString()!!,
        isInterOpPosition = parcel.readInt() != 0,
        pnlPercent = parcel.readDouble(),
        childPositions = if (parcel.readInt() != 0) {
            // presence flag, then the count, then each child written in place
            val count = parcel.readInt()
            // The count read just above sizes the list, so no resizing happens while the children
            // are added.
            val childPositions = ArrayList<PositionList>(count)
            repeat(count) {
                // Each child consumes its whole field sequence from the current parcel position,
                // including its own child flag and its isSelected. For a parent with two childless
                // children, the stream holds 1, then 2, then child one's fields ending in 0 and
                // its isSelected flag, then child two's fields, and only then the parent's
                // isSelected.
                childPositions.add(CREATOR.createFromParcel(parcel))
            }
            childPositions
        } else {
            // A 0 flag restores null. An empty list was written as 1 followed by a count of 0, so
            // it comes back as an empty list, not as null.
            null
        },
        isSelected = parcel.readInt() != 0
    ) {}

    // The flags argument is not used here, and children are written with 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(assetType)
        parcel.writeString(buyAveragePrice)
        parcel.writeString(actualBuyAveragePrice)
        parcel.writeString(companyName)
        parcel.writeString(dTradingSym)
        parcel.writeString(description)
        parcel.writeString(instrumentID)
        parcel.writeString(exchange)
        parcel.writeString(gainLossPercent)
        parcel.writeString(gainLossValue)
        // Doubles and ints occupy their own slots between the strings, so each read in the
        // constructor must use the matching type at the same position.
        parcel.writeDouble(lastPrice)
        parcel.writeString(lowerLimit)
        parcel.writeString(marketlot)
        parcel.writeString(multiplier)
        parcel.writeString(openBuyQuantity)
        parcel.writeString(openSellQuantity)
        parcel.writeString(price)
        parcel.writeString(productType)
        parcel.writeString(quantity)
        parcel.writeString(unrealizedMTM)
        parcel.writeString(realizedMTM)
        parcel.writeString(unrealizedNetMTM)
        parcel.writeString(realizedNetMTM)
        parcel.writeString(sellAveragePrice)
        parcel.writeString(actualSellAveragePrice)
        parcel.writeString(Series)
        parcel.writeString(tickSize)
        parcel.writeString(total_paid_price)
        parcel.writeString(tradingSymbol)
        parcel.writeString(upperLimit)
        parcel.writeString(buyAmount)
        parcel.writeString(sellAmount)
        parcel.writeString(netAmount)
        parcel.writeString(symbol)
        parcel.writeString(mtm)
        parcel.writeString(netMTM)
        parcel.writeString(bep)
        parcel.writeString(sumOfTradedQuantityAndPriceBuy)
        parcel.writeString(sumOfTradedQuantityAndPriceSell)
        parcel.writeString(sumOfTradedQuantityAndActualPriceBuy)
        parcel.writeString(sumOfTradedQuantityAndActualPriceSell)
        parcel.writeDouble(close)
        parcel.writeString(userID)
        parcel.writeInt(QuantityMultiplier)
        parcel.writeInt(DecimalDisplace)
        parcel.writeInt(PriceNumerator)
        parcel.writeInt(PriceDenominator)
        parcel.writeString(statisticsLevel)
        // Booleans are stored as 1 or 0 because this write uses writeInt and the constructor reads
        // them back with readInt.
        parcel.writeInt(if (isInterOpPosition) 1 else 0)
        parcel.writeDouble(pnlPercent)
        // The presence flag keeps null apart from an empty list when the data is read back.
        if (childPositions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Because childPositions is a var, Kotlin cannot smart-cast it after the null check,
            // hence the !!.
            parcel.writeInt(childPositions!!.size)
            for (pos in childPositions!!) {
                pos.writeToParcel(parcel, 0)
            }
        }
        // isSelected is written after all nested children, so a reader must finish reading every
        // child before it reaches this value.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
    // framework looks up to rebuild instances. The constructor's recursive child reads also go
    // through it.
    companion object CREATOR : Parcelable.Creator<PositionList> {
        override fun createFromParcel(parcel: Parcel): PositionList {
            return PositionList(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, which the framework fills in
         * afterwards.
         */
        override fun newArray(size: Int): Array<PositionList?> {
            return arrayOfNulls(size)
        }
    }
}
