/*
 * Carries a single source string as its only field.
 */
package com.solnonex.xts.data.models.holiday

data class RequestHolidays(
    val source: String
)
