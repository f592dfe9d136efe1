/*
 * Holds the TableAbout rows in a single list named Table.
 */
package com.solnonex.xts.data.models.fundamentals

data class AboutResponse(
    val Table: List<TableAbout>
)
