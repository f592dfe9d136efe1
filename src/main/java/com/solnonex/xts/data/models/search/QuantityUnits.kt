/*
 * Wraps a single quantity-unit text value as a Parcelable, storing it in the parcel as one string
 * and rebuilding it from that string.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class QuantityUnits(val Value: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuantityUnits> {
        override fun createFromParcel(parcel: Parcel): QuantityUnits {
            // The non-null assertion throws if the parcel holds a null string at this position.
            return QuantityUnits(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<QuantityUnits?> {
            return arrayOfNulls(size)
        }
    }

}
