/*
 * Describes one notification, with text fields plus trading fields such as entry price, profit
 * target and stop loss, and implements Parcelable so Android can pass it between components.
 * writeToParcel flattens the twelve fields into a Parcel, and Creator rebuilds an item by reading
 * them back in the same order.
 */
package com.solnonex.xts.data.models.notification

import android.os.Parcel
import android.os.Parcelable

data class NotificationItem(
    val title: String,
    val date: String,
    val message: String,
    val action: String,
    val exchangeSegment: Int,
    val exchangeInstrumentID: String,
    val notificationType: String,
    val entryPrice: String,
    val selectedProduct: String,
    val profitTarget: String,
    val selectedOrder: String,
    val stopLoss: String
): Parcelable{

    /**
     * Fields are written in constructor order; adding or reordering one here without the same
     * change in createFromParcel shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(date)
        parcel.writeString(message)
        parcel.writeString(action)
        parcel.writeInt(exchangeSegment)
        parcel.writeString(exchangeInstrumentID)
        parcel.writeString(notificationType)
        parcel.writeString(entryPrice)
        parcel.writeString(selectedProduct)
        parcel.writeString(profitTarget)
        parcel.writeString(selectedOrder)
        parcel.writeString(stopLoss)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<NotificationItem> {
        override fun createFromParcel(parcel: Parcel): NotificationItem {
            // Reads mirror writeToParcel one for one; each !! makes a null string throw
            // NullPointerException instead of building an item.
            return NotificationItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NotificationItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationItem> = Creator()
    }
}
