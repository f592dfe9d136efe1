/*
 * Wraps one remarks text value as a Parcelable, storing it in the parcel as a single string and
 * rebuilding it from that string.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class Remarks(val Value: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Remarks> {
        override fun createFromParcel(parcel: Parcel): Remarks {
            // The non-null assertion throws if the parcel holds a null string at this position.
            return Remarks(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Remarks?> {
            return arrayOfNulls(size)
        }
    }

}
