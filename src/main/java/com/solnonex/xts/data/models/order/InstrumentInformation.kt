/*
 * Holds one order's instrument and pricing fields and lets Android pass them between components as
 * a Parcel. writeToParcel writes the nine fields in constructor order, and the nested Creator
 * reads them back in the same order to rebuild the object.
 */
package com.solnonex.xts.data.models.order

import android.os.Parcel
import android.os.Parcelable

data class InstrumentInformation(
    val exchange: Int,
    val exchangeInstrumentId: String,
    val orderSessionType: String,
    val orderSide: String,
    val orderType: String,
    val price: Double,
    val productType: String,
    val quantity: Int,
    val stopPrice: Double
) : Parcelable{

    /**
     * The write order must match the read order in Creator.createFromParcel, because swapping two
     * same-typed fields would silently misassign values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(exchange)
        parcel.writeString(exchangeInstrumentId)
        parcel.writeString(orderSessionType)
        parcel.writeString(orderSide)
        parcel.writeString(orderType)
        parcel.writeDouble(price)
        parcel.writeString(productType)
        parcel.writeInt(quantity)
        parcel.writeDouble(stopPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<InstrumentInformation> {
        /**
         * Each readString result is asserted non-null, so a parcel holding a null string throws
         * here.
         */
        override fun createFromParcel(parcel: Parcel): InstrumentInformation {
            return InstrumentInformation(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<InstrumentInformation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
