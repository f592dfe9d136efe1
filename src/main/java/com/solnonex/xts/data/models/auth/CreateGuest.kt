/*
 * Holds a single source string, the only field of CreateGuest.
 */
package com.solnonex.xts.data.models.auth

data class CreateGuest(
    val source: String
)
