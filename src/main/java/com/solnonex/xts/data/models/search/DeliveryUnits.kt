/*
 * Wraps one string so it can pass between Android components as a Parcelable, written and read
 * back as a single string entry.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class DeliveryUnits(val Value: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeliveryUnits> {
        override fun createFromParcel(parcel: Parcel): DeliveryUnits {
            // The !! throws a NullPointerException if the string entry at the current read
            // position is null.
            return DeliveryUnits(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DeliveryUnits?> {
            return arrayOfNulls(size)
        }
    }
}
