/*
 * Holds one dated entry as date, day and description strings.
 */
package com.solnonex.xts.data.models.holiday

data class Data(
    val date: String,
    val day: String,
    val description: String
)
