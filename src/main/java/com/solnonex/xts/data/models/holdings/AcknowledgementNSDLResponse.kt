/*
 * Holds an NSDL acknowledgement response and makes it Parcelable: writeToParcel writes the strings
 * and the nested orderReqDtls in field order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so both sides must change together.
 */
package com.solnonex.xts.data.models.holdings

import android.os.Parcel
import android.os.Parcelable

data class AcknowledgementNSDLResponse(
        val url: String,
        val transactionType: String,
        val requestor: String,
        val requestorId: String,
        val requestReference: String,
        val channel: String,
        val requestTime: String,
        val orderReqDtls: orderReqDtls,
        val digitalSignature: String
    ) : Parcelable {
        /**
         * Reads fields in writeToParcel's order; each !! throws if a null string is read.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            // the nested object is written inline, without a class name
            com.solnonex.xts.data.models.holdings.orderReqDtls.CREATOR.createFromParcel(parcel) as orderReqDtls,
            parcel.readString()!!
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
            parcel.writeString(transactionType)
            parcel.writeString(requestor)
            parcel.writeString(requestorId)
            parcel.writeString(requestReference)
            parcel.writeString(channel)
            parcel.writeString(requestTime)
            // Written between requestTime and digitalSignature so the constructor's read order
            // matches.
            orderReqDtls.writeToParcel(parcel, 0)
            parcel.writeString(digitalSignature)
        }

        /**
         * Zero means no file descriptors are held.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AcknowledgementNSDLResponse> {
                override fun createFromParcel(parcel: Parcel): AcknowledgementNSDLResponse {
                    return AcknowledgementNSDLResponse(parcel)
                }

                // Returns a null-filled array of the requested size.
                override fun newArray(size: Int): Array<AcknowledgementNSDLResponse?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
