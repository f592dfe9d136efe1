/*
 * Wraps the AGMDATE value as a plain String, with no date parsing.
 */
package com.solnonex.xts.data.models.fundamentals

data class Table9(
    val AGMDATE: String
)
