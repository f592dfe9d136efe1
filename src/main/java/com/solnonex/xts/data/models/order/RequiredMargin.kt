/*
 * An order-margin query that Android can pass between components by flattening its eight fields
 * into a Parcel and rebuilding them through CREATOR.
 */
package com.solnonex.xts.data.models.order

import android.os.Parcel
import android.os.Parcelable

class RequiredMargin(
    val exchangeSegment: Int,
    val exchangeInstrumentID: Long,
    val userID: String,
    val productType: String,
    val orderType: String,
    val orderSide: String,
    val quantity: String,
    val orderPrice: String
) : Parcelable {
    /**
     * The write order is the format: an Int, a Long, then six strings; createFromParcel must read
     * them in exactly this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(exchangeSegment)
        parcel.writeLong(exchangeInstrumentID)
        parcel.writeString(userID)
        parcel.writeString(productType)
        parcel.writeString(orderType)
        parcel.writeString(orderSide)
        parcel.writeString(quantity)
        parcel.writeString(orderPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequiredMargin> {
        override fun createFromParcel(parcel: Parcel): RequiredMargin {
            // Fields are read back in the order they were written; a null string fails its !!
            // check and throws instead of building the object.
            return RequiredMargin(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RequiredMargin?> {
            return arrayOfNulls(size)
        }
    }

}
