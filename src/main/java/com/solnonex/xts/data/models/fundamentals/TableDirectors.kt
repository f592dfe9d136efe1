/*
 * Describes one director entry, and all five fields, including ID, are Strings.
 */
package com.solnonex.xts.data.models.fundamentals

data class TableDirectors(
    val DIRNAME: String,
    val DIRTYPE: String,
    val DirRem: String,
    val ID: String,
    val Rem_Unit: String
)
