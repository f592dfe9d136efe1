package com.solnonex.xts.data.models.news

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * NewsSource and NewsCategory are Ints here but Strings in NewsDetails, so a value cannot be
 * passed between the two without conversion.
 */
@Parcelize
data class NewsListItem(
        val NewsSource: Int,
        val NewsCategory: Int,
        val Title: String,
        var Description: String,
        var Link: String,
        val ImageLink: String,
        val PublishDate: String,
        var NotificationID: Int,
        var isSelected: Boolean
) : Parcelable
