/*
 * Wraps a read-only list of TableDirectors entries under the Table property.
 */
package com.solnonex.xts.data.models.fundamentals

data class BoardDirectorsResponse(
    val Table: List<TableDirectors>
)
