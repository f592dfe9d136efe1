/*
 * Carries one order's fields and makes them Parcelable, so Android can flatten it into a Parcel
 * and rebuild it through CREATOR when passing it between components.
 */
package com.solnonex.xts.data.models.order

import android.os.Parcel
import android.os.Parcelable

data class BrokerageOrderInformation(
    val exchangeSegment: Int,
    val exchangeInstrumentID: Long,
    val productType: Int,
    val orderSide: String,
    val orderQty: Int,
    val orderPrice: Double,
    val entityType: Int,
    val entityId: String
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side alone
     * shifts every later value; the !! throws if the parcel holds a null string there.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(exchangeSegment)
        parcel.writeLong(exchangeInstrumentID)
        parcel.writeInt(productType)
        parcel.writeString(orderSide)
        parcel.writeInt(orderQty)
        parcel.writeDouble(orderPrice)
        parcel.writeInt(entityType)
        parcel.writeString(entityId)
    }

    /**
     * Zero means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so it appears as the static field the Parcelable framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<BrokerageOrderInformation> {
        override fun createFromParcel(parcel: Parcel): BrokerageOrderInformation {
            return BrokerageOrderInformation(parcel)
        }

        override fun newArray(size: Int): Array<BrokerageOrderInformation?> {
            return arrayOfNulls(size)
        }
    }
}
