/*
 * Wraps a single price-unit text value so it can pass between Android components as a Parcelable,
 * written and read back as one string.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class PriceUnits(val Value: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PriceUnits> {
        override fun createFromParcel(parcel: Parcel): PriceUnits {
            // The non-null assertion throws if the parcel holds a null string at this position.
            return PriceUnits(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PriceUnits?> {
            return arrayOfNulls(size)
        }
    }

}
