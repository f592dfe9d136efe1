package com.solnonex.xts.data.models.news

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the Parcelable code from the constructor, so adding, removing or reordering
 * properties changes what gets written to and read from a Parcel.
 */
@Parcelize
data class NewsDetails(
    val NewsSource: String,
    val NewsCategory: String,
    val Title: String,
    val Caption: String,
    val Description: String,
    val PublishDate: String,
    val Link: String,
    val ImageLink: String,
    val NewsDate: Long,
    val NewsID: Long,
    val SectionID: String
):Parcelable
