/*
 * Wraps a single quotation string so it can be passed through a Parcel.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class PriceQuotation(val Value: String) : Parcelable {

    /**
     * The !! throws NullPointerException if the Parcel holds a null string, for example when Value
     * was left null during deserialization.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PriceQuotation> {
        override fun createFromParcel(parcel: Parcel): PriceQuotation {
            return PriceQuotation(parcel)
        }

        override fun newArray(size: Int): Array<PriceQuotation?> {
            return arrayOfNulls(size)
        }
    }
}
