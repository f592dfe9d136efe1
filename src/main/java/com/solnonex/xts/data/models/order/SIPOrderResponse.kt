/*
 * Carries a list of SIP order details across a Parcel: writing puts the list size first and then
 * each detail, and reading rebuilds the list in that same order.
 */
package com.solnonex.xts.data.models.order

import android.os.Parcel
import android.os.Parcelable

data class SIPOrderResponse(
    val SIPInstructionInfos: List<SIPOrderDetail>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(SIPInstructionInfos.size)
        SIPInstructionInfos.forEach { it.writeToParcel(dest, 0) }
    }

    companion object CREATOR : Parcelable.Creator<SIPOrderResponse> {
        /**
         * Reads the count first, then exactly that many details, so a count of 0 yields an empty
         * list.
         */
        override fun createFromParcel(parcel: Parcel): SIPOrderResponse = SIPOrderResponse(
            generateSequence { }.take(parcel.readInt())
                .map { SIPOrderDetail.CREATOR.createFromParcel(parcel) as SIPOrderDetail }
                .toList()
        )

        override fun newArray(size: Int): Array<SIPOrderResponse?> = arrayOfNulls(size)
    }
}
