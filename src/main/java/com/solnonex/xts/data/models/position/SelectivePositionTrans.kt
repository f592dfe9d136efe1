/*
 * Carries the settings for a selective square-off of one instrument's position on an account. It
 * packs them into and out of an Android Parcel. writeToParcel writes nine strings and then two
 * booleans as ints. The private Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.solnonex.xts.data.models.position

import android.os.Parcel
import android.os.Parcelable

data class SelectivePositionTrans(
    val source: String,
    val userID: String,
    val accountID: String,
    val instrumentID: String,
    val exchangeSegment: String,
    val positionSquareOffQuantityType: String,//Type of Quantity for Square off
    val squareOffQtyValue: String,
    val squareOffMode: String,
    val rmsProduct: String,
    val blockOrderSending: Boolean,
    val cancelOrders: Boolean
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null string fails the !!
     * check and throws a NullPointerException.
     */
    private constructor(parcel: Parcel) : this(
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
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(source)
        parcel.writeString(userID)
        parcel.writeString(accountID)
        parcel.writeString(instrumentID)
        parcel.writeString(exchangeSegment)
        parcel.writeString(positionSquareOffQuantityType)
        parcel.writeString(squareOffQtyValue)
        parcel.writeString(squareOffMode)
        parcel.writeString(rmsProduct)
        // Booleans are stored as ints: true becomes 1 and false becomes 0. On reading, any nonzero
        // int is taken as true.
        parcel.writeInt(if (blockOrderSending) 1 else 0)
        parcel.writeInt(if (cancelOrders) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectivePositionTrans> {
        override fun createFromParcel(parcel: Parcel): SelectivePositionTrans {
            return SelectivePositionTrans(parcel)
        }

        override fun newArray(size: Int): Array<SelectivePositionTrans?> {
            return arrayOfNulls(size)
        }
    }
}
