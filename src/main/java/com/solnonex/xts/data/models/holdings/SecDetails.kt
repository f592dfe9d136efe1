/*
 * Carries one security entry as four strings: ISIN, name, quantity and sequence number. Quantity
 * and sequence number stay text, so no number parsing happens when parcelling. writeToParcel and
 * the Parcel constructor use the same field order.
 */
package com.solnonex.xts.data.models.holdings

import android.os.Parcel
import android.os.Parcelable

data class SecDetails(
    val isin: String,
    val isinName: String,
    val quantity: String,
    val seqNo: String
) : Parcelable {
    /**
     * Reads in write order; a null string at any position throws through !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(isin)
        parcel.writeString(isinName)
        parcel.writeString(quantity)
        parcel.writeString(seqNo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SecDetails> {
        override fun createFromParcel(parcel: Parcel): SecDetails {
            return SecDetails(parcel)
        }

        override fun newArray(size: Int): Array<SecDetails?> {
            return arrayOfNulls(size)
        }
    }

}
