/*
 * Wraps a single book-closure end date string and makes it Parcelable; createFromParcel reads back
 * the one String that writeToParcel writes.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class BookClosureEndDate(
    val Value:String
):Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(Value)
    }

    override fun describeContents(): Int {
    return 0
    }

    companion object CREATOR : Parcelable.Creator<BookClosureEndDate> {
    override fun createFromParcel(parcel: Parcel): BookClosureEndDate {
        // The !! throws if the parcel held a null string.
        return BookClosureEndDate(
        parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<BookClosureEndDate?> {
        return arrayOfNulls(size)
    }
}
}
