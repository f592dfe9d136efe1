/*
 * Holds one order's header strings plus a list of SecDetails, and writes them to a Parcel as four
 * strings, an element count, then each element through that element's own writeToParcel.
 */
package com.solnonex.xts.data.models.holdings

import android.os.Parcel
import android.os.Parcelable

data class orderDtls(
    val brokerOrdrNo: String,
    val exchangeCd: String,
    val segment: String,
    val numOfSecurities: String,
    val secDtls: ArrayList<SecDetails>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brokerOrdrNo)
        parcel.writeString(exchangeCd)
        parcel.writeString(segment)
        parcel.writeString(numOfSecurities)
        // The count goes before the elements so the reader knows how many to rebuild; an empty
        // list writes just 0.
        parcel.writeInt(secDtls.size)
        for (i in secDtls) {
            i.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<orderDtls> {
        override fun createFromParcel(parcel: Parcel): orderDtls {
            return orderDtls(parcel.readString()!!, parcel.readString()!!,parcel.readString()!!, parcel.readString()!!,
                ArrayList<SecDetails>().apply {
                // readInt runs once, after the four header strings, and fixes the loop bound.
                for (i in 0 until parcel.readInt()) {
                    add(SecDetails.CREATOR.createFromParcel(parcel) as SecDetails)
                }
            })
        }

        override fun newArray(size: Int): Array<orderDtls?> {
            return arrayOfNulls(size)
        }
    }
}
