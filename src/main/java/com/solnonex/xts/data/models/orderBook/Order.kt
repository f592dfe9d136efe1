/*
 * Holds one order-book row and moves it between screens as a Parcel. The Parcel constructor and
 * writeToParcel walk the same 32 fields: 28 strings from orderID to boEntryOrderId, then four
 * flags as ints. isSelected is parcelled too, so the rows picked on the screen survive the trip.
 */
package com.solnonex.xts.data.models.orderBook

import android.os.Parcel
import android.os.Parcelable

/**
 * One order of the order book, as orderbook returns it and the order socket event sends it. Like
 * TradeList, quantities, prices and times are held as Strings; the symbol is
 * "<instrument ID>_<exchange>". triggerPrice is a var because a cover order's limit leg takes the
 * trigger of its stop-loss leg. isSelected marks the rows picked on the order book screen.
 */
data class Order(
    val orderID: String,
    val orderNumber: String,
    val requestID: String,
    val orderReferenceID: String,
    val symbol: String,
    val tradingSymbol: String,
    val exchange: String,
    val action: String,
    val productType: String,
    val orderType: String,
    val quantity: String,
    val filledQuantity: String,
    val remainingQuantity: String,
    val disclosedQuantity: String,
    val limitPrice: String,
    var triggerPrice: String,
    val executionPrice: String,
    val status: String,
    val rejectReason: String,
    val lastUpdateDateTime: String,
    val expiration: String,
    val orderExpiryDate: String,
    val marketType: String,
    val participantCode: String,
    val modificationCount: String,
    val modifiedByUser: String,
    val boLegDetails: String,
    val boEntryOrderId: String,
    val isAMO: Boolean,
    val editable: Boolean,
    val cancelable: Boolean,
    var isSelected: Boolean = false
) : Parcelable {
    /**
     * Reads the 28 strings with !!, which holds because every string property is non-null and
     * never written as null. It then reads the four flags in writing order (isAMO, editable,
     * cancelable, isSelected), each true when its int is non-zero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    /**
     * Writes by position only, with no names or count. Adding a property means adding its write
     * here and its read at the same place in the Parcel constructor, or every later string lands
     * on the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderID)
        parcel.writeString(orderNumber)
        parcel.writeString(requestID)
        parcel.writeString(orderReferenceID)
        parcel.writeString(symbol)
        parcel.writeString(tradingSymbol)
        parcel.writeString(exchange)
        parcel.writeString(action)
        parcel.writeString(productType)
        parcel.writeString(orderType)
        parcel.writeString(quantity)
        parcel.writeString(filledQuantity)
        parcel.writeString(remainingQuantity)
        parcel.writeString(disclosedQuantity)
        parcel.writeString(limitPrice)
        // triggerPrice is written as it stands when parcelled, so a value taken over from a cover
        // order's stop-loss leg travels with the copy.
        parcel.writeString(triggerPrice)
        parcel.writeString(executionPrice)
        parcel.writeString(status)
        parcel.writeString(rejectReason)
        parcel.writeString(lastUpdateDateTime)
        parcel.writeString(expiration)
        parcel.writeString(orderExpiryDate)
        parcel.writeString(marketType)
        parcel.writeString(participantCode)
        parcel.writeString(modificationCount)
        parcel.writeString(modifiedByUser)
        parcel.writeString(boLegDetails)
        parcel.writeString(boEntryOrderId)
        // Each Boolean goes as 1 for true and 0 for false, which the reader turns back with != 0.
        parcel.writeInt(if (isAMO) 1 else 0)
        parcel.writeInt(if (editable) 1 else 0)
        parcel.writeInt(if (cancelable) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Order> {
        override fun createFromParcel(parcel: Parcel): Order {
            // Delegates the read to the Parcel constructor, so the field order on the reading side
            // lives in one place.
            return Order(parcel)
        }

        override fun newArray(size: Int): Array<Order?> {
            return arrayOfNulls(size)
        }
    }
}
