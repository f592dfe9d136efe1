/*
 * Carries one string value between Android components by writing it to a Parcel and rebuilding the
 * object from that same single string entry.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class ExDate(val Value: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static field that Android's Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<ExDate> {
        override fun createFromParcel(parcel: Parcel): ExDate {
            return ExDate(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ExDate?> {
            return arrayOfNulls(size)
        }
    }
}
