/*
 * Wraps a single string Value and parcels it as that one string.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class NoDeliveryEndDate(
    val Value: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NoDeliveryEndDate> {
        override fun createFromParcel(parcel: Parcel): NoDeliveryEndDate {
            // readString returns null when a null string was written, and the !! turns that into a
            // NullPointerException rather than a Value holding null.
            return NoDeliveryEndDate(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NoDeliveryEndDate?> {
            return arrayOfNulls(size)
        }
    }
}
