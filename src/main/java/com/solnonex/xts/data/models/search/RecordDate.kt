/*
 * Wraps one text value as a Parcelable; the date stays a raw unparsed string, written and read
 * back as one parcel string.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class RecordDate(val Value: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecordDate> {
        override fun createFromParcel(parcel: Parcel): RecordDate {
            // The non-null assertion throws if the parcel holds a null string at this position.
            return RecordDate(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RecordDate?> {
            return arrayOfNulls(size)
        }
    }

}
