/*
 * Wraps one string so it can be written to a Parcel as a single entry and rebuilt from it, letting
 * the value pass between Android components.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class ExpulsionDate(val Value: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExpulsionDate> {
        override fun createFromParcel(parcel: Parcel): ExpulsionDate {
            return ExpulsionDate(parcel.readString()!!)
        }

        /**
         * Returns an array of the requested size filled with nulls, which Parcel uses when reading
         * typed arrays.
         */
        override fun newArray(size: Int): Array<ExpulsionDate?> {
            return arrayOfNulls(size)
        }
    }
}
