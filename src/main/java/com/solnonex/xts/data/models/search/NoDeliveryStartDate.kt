/*
 * Wraps a single string Value and parcels it as exactly one string entry.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class NoDeliveryStartDate(
    val Value: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NoDeliveryStartDate> {
        override fun createFromParcel(parcel: Parcel): NoDeliveryStartDate {
            // The !! makes a null string in the parcel fail here with a NullPointerException
            // instead of passing a null on.
            return NoDeliveryStartDate(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NoDeliveryStartDate?> {
            return arrayOfNulls(size)
        }
    }
}
