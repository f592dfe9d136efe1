/*
 * Holds one holding and moves it between Android components as a Parcel. The secondary constructor
 * and writeToParcel form a pair that must list the fields in the same order and with the same
 * types. That includes the device-side P&L and selection fields, so a parcelled copy keeps the
 * user's choices. The CREATOR companion is what Parcelable lookup uses to rebuild the object.
 */
package com.solnonex.xts.data.models.holdings

import android.os.Parcel
import android.os.Parcelable

/**
 * One holding of the holdings list. Quantities and the day's prices arrive as Strings, as the
 * server sends them; the NSE/BSE last prices and collateral valuations are updated from the live
 * quotes. The fields with defaults (P&L and the sell-authorization selection) are worked out on
 * the device and are not part of the server's reply.
 */
data class HoldingsList(
    val isinNo: String,
    val symbol: String,
    val symbolName: String,
    val bseSymbol: String?,
    val tradingSymbol: String,
    val description: String,
    val series: String,
    val exchange: String,
    var exchangeSegment: Int,
    var exchangeInstrumentId: Long,
    val productCode: String,
    val quantity: String,
    val usedQty: String,
    val t1HoldingQty: String,
    val collateralQty: String,
    val pledgeQuantity: String,
    val authorizeQuantity: Int,
    val buyAvgPrice: Double,
    val closePrice: String,
    val bseClosePrice: String,
    var nseLTP: String,
    var bseLTP: String,
    val hairCut: String,
    val valuationType: String,
    var nseCollateralValuation: String,
    var bseCollateralValuation: String,
    val decimalDisplace: Int,
    var pnl: Double = 0.0,
    var pnlPercentage: Double = 0.0,
    var isSelected: Boolean = false,
    var isQtyChanged: Boolean = false,
    var selectedAuthorizeQuantity: Int = 0,
    var remainingAuthQty: Int = 0
) : Parcelable {
    /**
     * Rebuilds the holding by reading each field in the order writeToParcel writes it. Every
     * String except bseSymbol is unwrapped with !!, which holds because those properties are
     * non-null and so are never written as null. bseSymbol is read as is and may come back null.
     * The two Booleans are read as ints, and any non-zero value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * Writes the 33 properties one after another with no tags or count, so the reader can only go
     * by position. Inserting a field here without the same read at the same place in the Parcel
     * constructor shifts every later value onto the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(isinNo)
        parcel.writeString(symbol)
        parcel.writeString(symbolName)
        parcel.writeString(bseSymbol)
        parcel.writeString(tradingSymbol)
        parcel.writeString(description)
        parcel.writeString(series)
        parcel.writeString(exchange)
        parcel.writeInt(exchangeSegment)
        parcel.writeLong(exchangeInstrumentId)
        parcel.writeString(productCode)
        parcel.writeString(quantity)
        parcel.writeString(usedQty)
        parcel.writeString(t1HoldingQty)
        parcel.writeString(collateralQty)
        parcel.writeString(pledgeQuantity)
        parcel.writeInt(authorizeQuantity)
        parcel.writeDouble(buyAvgPrice)
        parcel.writeString(closePrice)
        parcel.writeString(bseClosePrice)
        parcel.writeString(nseLTP)
        parcel.writeString(bseLTP)
        parcel.writeString(hairCut)
        parcel.writeString(valuationType)
        parcel.writeString(nseCollateralValuation)
        parcel.writeString(bseCollateralValuation)
        parcel.writeInt(decimalDisplace)
        parcel.writeDouble(pnl)
        parcel.writeDouble(pnlPercentage)
        // Each flag is written as an int, 1 for true and 0 for false, which the Parcel constructor
        // turns back with != 0.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isQtyChanged) 1 else 0)
        parcel.writeInt(selectedAuthorizeQuantity)
        parcel.writeInt(remainingAuthQty)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HoldingsList> {
        override fun createFromParcel(parcel: Parcel): HoldingsList {
            // Delegates to the Parcel constructor, which does the field-by-field read.
            return HoldingsList(parcel)
        }

        override fun newArray(size: Int): Array<HoldingsList?> {
            return arrayOfNulls(size)
        }
    }
}
