/*
 * Carries five strings, including a request id, URL and version, across a Parcel. writeToParcel
 * emits them in declaration order and the Parcel constructor reads them back in that same order.
 * Because all five are Strings, a swapped pair would still unparcel without error, only into the
 * wrong fields.
 */
package com.solnonex.xts.data.models.holdings

import android.os.Parcel
import android.os.Parcelable

data class RevocateDataResponse(
    val RevokDtls: String,
    val DPId: String,
    val Url: String,
    val Version: String,
    val RevocReqId: String
) : Parcelable {
    /**
     * Each !! throws if the parcel holds a null string at that position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(RevokDtls)
        parcel.writeString(DPId)
        parcel.writeString(Url)
        parcel.writeString(Version)
        parcel.writeString(RevocReqId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RevocateDataResponse> {
        override fun createFromParcel(parcel: Parcel): RevocateDataResponse {
            return RevocateDataResponse(parcel)
        }

        override fun newArray(size: Int): Array<RevocateDataResponse?> {
            return arrayOfNulls(size)
        }
    }

}
