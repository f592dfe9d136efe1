/*
 * Makes a one-string value Parcelable: writeToParcel stores the string and CREATOR reconstructs a
 * ListingDate from it.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcels only Value; createFromParcel reads back exactly the one string written here.
 */
data class ListingDate(val Value: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Value)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no special content flags are reported.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListingDate> {
        override fun createFromParcel(parcel: Parcel): ListingDate {
            // A null string in the parcel throws here.
            return ListingDate(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ListingDate?> {
            return arrayOfNulls(size)
        }
    }
}
