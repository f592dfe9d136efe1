/*
 * Pairs an orderDtls with a dmatBlkDtls and parcels both back to back on one shared Parcel, with
 * no separator or type marker between them.
 */
package com.solnonex.xts.data.models.holdings

import android.os.Parcel
import android.os.Parcelable

data class orderReqDtls(val orderDtls: orderDtls, val dmatBlkDtls: dmatBlkDtls) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Order matters: the reader calls orderDtls' creator first, so that creator must consume
        // exactly what this call writes before dmatBlkDtls starts.
        orderDtls.writeToParcel(parcel, 0)
        dmatBlkDtls.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<orderReqDtls> {
            override fun createFromParcel(parcel: Parcel): orderReqDtls {
                return orderReqDtls(
                    orderDtls.CREATOR.createFromParcel(parcel),
                    dmatBlkDtls.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<orderReqDtls?> {
                return arrayOfNulls(size)
            }
        }
    }
}
