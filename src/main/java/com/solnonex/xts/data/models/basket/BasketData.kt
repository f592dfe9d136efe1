/*
 * Holds one basket order line (instrument, client and order choices) and passes it between Android
 * components through a Parcel. writeToParcel flattens every constructor property in declaration
 * order. The nested Creator rebuilds the object by reading the same values back, in that order,
 * into the positional constructor. The platform finds that Creator through the companion's CREATOR
 * field, so the write order, read order and constructor parameter order must change together.
 */
package com.solnonex.xts.data.models.basket

import android.os.Parcel
import android.os.Parcelable

/**
 * The properties are mutable and most have defaults, but symbol and every property after
 * FreezeQty's group without a default must be passed by callers. The data class derives equals and
 * hashCode from all of them.
 */
data class BasketData (
    var MessageCode: Int = 0,
    var MessageVersion: Short = 0,
    var ApplicationType: Short = 0,
    var TokenID: String = "",
    var ExchangeSegment: Int = 0,
    var ExchangeInstrumentID: Long = 0,
    var ExchangeTimeStamp: String = "",
    var XMarketType: Int = 0,
    var ClientName: String = "",
    var clientId: String = "",
    var disclosedQuantity: Int = 0,
    var limitPrice: Double = 0.0,
    var orderPriceShallow: Double = 0.0,
    var symbol: String,
    var TickSize: Double = 2.0,
    var LotSize: Int = 0,
    var FreezeQty: Double = 0.0,
    var ExchangeSegmentString: String = "",
    var selectedproductType: String,
    var selectedOrderType: String,
    var selectedValidity: String,
    var triggerPrice: Double,
    var DecimalDisplace: Int,
    var quantity: Int,
    var SelectedBuySell: String,
    var expiryDate: String,
    var MAXpercentage: Int,
    var ischecked: Boolean,
    var ISIN: String,
    var DisplayName: String,
    var seriesWithSegment: String
): Parcelable  {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * A property added or moved here needs a matching read at the same position in
     * createFromParcel; otherwise every later value is read from the wrong offset.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(MessageCode)
        // Short properties travel as Int and are narrowed back with toShort when read.
        parcel.writeInt(MessageVersion.toInt())
        parcel.writeInt(ApplicationType.toInt())
        parcel.writeString(TokenID)
        parcel.writeInt(ExchangeSegment)
        parcel.writeLong(ExchangeInstrumentID)
        parcel.writeString(ExchangeTimeStamp)
        parcel.writeInt(XMarketType)
        parcel.writeString(ClientName)
        parcel.writeString(clientId)
        parcel.writeInt(disclosedQuantity)
        parcel.writeDouble(limitPrice)
        parcel.writeDouble(orderPriceShallow)
        parcel.writeString(symbol)
        parcel.writeDouble(TickSize)
        parcel.writeInt(LotSize)
        parcel.writeDouble(FreezeQty)
        parcel.writeString(ExchangeSegmentString)
        parcel.writeString(selectedproductType)
        parcel.writeString(selectedOrderType)
        parcel.writeString(selectedValidity)
        parcel.writeDouble(triggerPrice)
        parcel.writeInt(DecimalDisplace)
        parcel.writeInt(quantity)
        parcel.writeString(SelectedBuySell)
        parcel.writeString(expiryDate)
        parcel.writeInt(MAXpercentage)
        // Booleans travel as 1 or 0, and the reader treats any nonzero Int as true.
        parcel.writeInt(if (ischecked) 1 else 0)
        parcel.writeString(ISIN)
        parcel.writeString(DisplayName)
        parcel.writeString(seriesWithSegment)
    }

    class Creator : Parcelable.Creator<BasketData> {
        /**
         * Each readString is forced non-null with !!. That holds for parcels written above, since
         * every String property is non-nullable, but a parcel carrying a null string would throw
         * here.
         */
        override fun createFromParcel(parcel: Parcel): BasketData {
            return BasketData(
                parcel.readInt(),
                parcel.readInt().toShort(),
                parcel.readInt().toShort(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BasketData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where the platform looks for
         * it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BasketData> = Creator()
    }
}
