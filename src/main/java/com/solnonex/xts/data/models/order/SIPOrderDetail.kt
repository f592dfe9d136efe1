/*
 * Holds one SIP or SWP instruction and parcels it as thirteen strings in constructor order.
 * writeToParcel and the Parcel constructor must list the same fields in the same sequence. The
 * strings carry no names, so a swap would go unnoticed at runtime.
 */
package com.solnonex.xts.data.models.order

import android.os.Parcel
import android.os.Parcelable

/**
 * One SIP/SWP instruction of the SIP order book. Like PlaceSIPOrderRequest, every field is a
 * String, including the segment, the instrument ID and the dates.
 */
data class SIPOrderDetail(
    val sipInstructionID: String,
    val requestType: String,
    val exchangeSegment: String,
    val exchangeInstrumentID: String,
    val scripSymbol: String,
    val companyName: String,
    val sipType: String,
    val sipValue: String,
    val sipFrequency: String,
    val startDate: String,
    val endDate: String,
    val status: String,
    val createdOn: String
) : Parcelable {
    /**
     * Reads the thirteen strings back in writing order. Each !! holds because every property is a
     * non-null String and so is never written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * All fields are Strings, so a mismatch in order never throws. Swapping startDate and endDate
     * here would quietly swap them on the reading side, and the same goes for any other pair.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sipInstructionID)
        parcel.writeString(requestType)
        parcel.writeString(exchangeSegment)
        parcel.writeString(exchangeInstrumentID)
        parcel.writeString(scripSymbol)
        parcel.writeString(companyName)
        parcel.writeString(sipType)
        parcel.writeString(sipValue)
        parcel.writeString(sipFrequency)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeString(status)
        parcel.writeString(createdOn)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SIPOrderDetail> {
        override fun createFromParcel(parcel: Parcel): SIPOrderDetail {
            // Delegates to the Parcel constructor, so the reading order is kept in that one place.
            return SIPOrderDetail(parcel)
        }

        override fun newArray(size: Int): Array<SIPOrderDetail?> {
            return arrayOfNulls(size)
        }
    }
}
