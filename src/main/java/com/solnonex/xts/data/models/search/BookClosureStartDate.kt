/*
 * Wraps a single book-closure start date string and makes it Parcelable; createFromParcel reads
 * back the one String that writeToParcel writes.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class BookClosureStartDate(
    val Value:String
):Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(Value)
    }

    override fun describeContents(): Int {
    return 0
    }

    companion object CREATOR : Parcelable.Creator<BookClosureStartDate> {
    override fun createFromParcel(parcel: Parcel): BookClosureStartDate {
        // The !! throws if the parcel held a null string.
        return BookClosureStartDate(
        parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<BookClosureStartDate?> {
        return arrayOfNulls(size)
    }
}
}
