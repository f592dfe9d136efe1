/*
 * Wraps BookTable rows in an ArrayList, which holders of the object can change.
 */
package com.solnonex.xts.data.models.fundamentals

data class BookClosureResponse(
    val Table: ArrayList<BookTable>
)
