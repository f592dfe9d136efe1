/*
 * Holds one news entry's time and text, plus an isExpand flag that can change after construction
 * and is parcelled with them.
 */
package com.solnonex.xts.data.models.news

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NewsItem(
        val time: String,
        val data: String,
        var isExpand: Boolean
) : Parcelable
