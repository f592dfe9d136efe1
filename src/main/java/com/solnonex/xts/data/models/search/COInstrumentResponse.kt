/*
 * Holds one instrument's segment and instrument IDs, a string cap and three percentage values, so
 * Android can pass it between components as a Parcel. writeToParcel writes the six fields in
 * constructor order, and CREATOR.createFromParcel reads them back in that same order, so the two
 * lists must change together.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class COInstrumentResponse(
    val exchangeSegment: Int,
    val exchangeInstrumentID: Int,
    val PercentageMax: String,
    val BoProfitPercentage: Double,
    val BoSlTriggerPercentage: Double,
    val CoSlTriggerPercentage: Double
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order is the Parcel layout (int, int, string, double, double, double) and must
        // match createFromParcel one for one, or later fields are read from the wrong bytes.
        parcel.writeInt(exchangeSegment)
        parcel.writeInt(exchangeInstrumentID)
        parcel.writeString(PercentageMax)
        parcel.writeDouble(BoProfitPercentage)
        parcel.writeDouble(BoSlTriggerPercentage)
        parcel.writeDouble(CoSlTriggerPercentage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<COInstrumentResponse> {
        override fun createFromParcel(parcel: Parcel): COInstrumentResponse {
            return COInstrumentResponse(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<COInstrumentResponse?> {
            return arrayOfNulls(size)
        }
    }
}
