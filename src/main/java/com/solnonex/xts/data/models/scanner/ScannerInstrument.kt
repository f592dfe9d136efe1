/*
 * Carries one scanner result for an instrument (optional pivot, support and resistance levels,
 * plus volume, price, spread and open-interest change figures and timestamps) and makes it
 * Parcelable so it can be passed between Android components. writeToParcel writes the fields in
 * declaration order, and the Parcel constructor reads them back in exactly that order. CREATOR
 * exposes that constructor to the framework. Each of the seven nullable levels is stored as an int
 * flag, 1 followed by the double or 0 alone.
 */
package com.solnonex.xts.data.models.scanner

import android.os.Parcel
import android.os.Parcelable

data class ScannerInstrument(
    val exchangeSegment: Int,
    val exchangeInstrumentID: String,
    val pivot: Double?,
    val resistance1: Double?,
    val support1: Double?,
    val resistance2: Double?,
    val support2: Double?,
    val resistance3: Double?,
    val support3: Double?,
    val avgVolume: Double,
    val volume: Double,
    val averageVolume: Double,
    val volumeChange: Double,
    val priceChange: Double,
    val percentageChange: Double,
    val triggerLTP: Double,
    val timeStamp: Long,
    val currentSpread: Double,
    val initialSpread: Double,
    val changeInPrice: Double,
    val spreadChange: Double,
    val oiPercentageChange: Double,
    val pricePercentageChange: Double,
    val exchangeTime: String,
    val percentage: Double
) : Parcelable {
    /**
     * Reads values strictly in the order writeToParcel wrote them, so adding, removing or
     * reordering a field on one side only shifts every later read. The !! on readString throws
     * NullPointerException if a null string was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readLong(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readDouble()
    )

    /**
     * Example: pivot = 101.5 and resistance1 = null write int 1, double 101.5, then int 0 with no
     * double. The constructor reads 1 and then 101.5 into pivot, and 0 into null for resistance1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(exchangeSegment)
            writeString(exchangeInstrumentID)
            if (pivot != null) {
                writeInt(1)
                writeDouble(pivot)
            } else writeInt(0)
            if (resistance1 != null) {
                writeInt(1)
                writeDouble(resistance1)
            } else writeInt(0)
            if (support1 != null) {
                writeInt(1)
                writeDouble(support1)
            } else writeInt(0)
            if (resistance2 != null) {
                writeInt(1)
                writeDouble(resistance2)
            } else writeInt(0)
            if (support2 != null) {
                writeInt(1)
                writeDouble(support2)
            } else writeInt(0)
            if (resistance3 != null) {
                writeInt(1)
                writeDouble(resistance3)
            } else writeInt(0)
            if (support3 != null) {
                writeInt(1)
                writeDouble(support3)
            } else writeInt(0)
            writeDouble(avgVolume)
            writeDouble(volume)
            writeDouble(averageVolume)
            writeDouble(volumeChange)
            writeDouble(priceChange)
            writeDouble(percentageChange)
            writeDouble(triggerLTP)
            // timeStamp is the only Long field. It must stay writeLong here and readLong in the
            // constructor, or every value after it is misread.
            writeLong(timeStamp)
            writeDouble(currentSpread)
            writeDouble(initialSpread)
            writeDouble(changeInPrice)
            writeDouble(spreadChange)
            writeDouble(oiPercentageChange)
            writeDouble(pricePercentageChange)
            writeString(exchangeTime)
            writeDouble(percentage)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The framework finds this companion through the static CREATOR field to rebuild single
     * instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<ScannerInstrument> {
        override fun createFromParcel(parcel: Parcel): ScannerInstrument {
            return ScannerInstrument(parcel)
        }

        /**
         * Returns an all-null array that the framework fills with instances.
         */
        override fun newArray(size: Int): Array<ScannerInstrument?> {
            return arrayOfNulls(size)
        }
    }
}
