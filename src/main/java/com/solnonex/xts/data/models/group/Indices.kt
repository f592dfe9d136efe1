/*
 * Holds an index name with a mutable checked flag and writes both to a Parcel, first as a string
 * and then as an int.
 */
package com.solnonex.xts.data.models.group

import android.os.Parcel
import android.os.Parcelable

data class Indices(val indicesName: String, var isChecked: Boolean) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(indicesName)
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Indices> {
        override fun createFromParcel(parcel: Parcel): Indices {
            return Indices(parcel)
        }

        override fun newArray(size: Int): Array<Indices?> {
            return arrayOfNulls(size)
        }
    }
}
