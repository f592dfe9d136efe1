/*
 * Carries six string fields and flattens them into an Android Parcel and back, so the object can
 * be passed between components or nested inside another object's parcel data.
 */
package com.solnonex.xts.data.models.holdings

import android.os.Parcel
import android.os.Parcelable

data class dmatBlkDtls(val dpId: String,val clientId: String,val cmbpId: String,val validityDt: String,val clientUCC: String,val tmId: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    /**
     * Writes the fields in constructor order; createFromParcel reads them back in that same order,
     * so reordering either side shifts every value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dpId)
        parcel.writeString(clientId)
        parcel.writeString(cmbpId)
        parcel.writeString(validityDt)
        parcel.writeString(clientUCC)
        parcel.writeString(tmId)
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<dmatBlkDtls> {
            override fun createFromParcel(parcel: Parcel): dmatBlkDtls {
                return dmatBlkDtls(parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<dmatBlkDtls?> {
                return arrayOfNulls(size)
            }
        }
    }
}
