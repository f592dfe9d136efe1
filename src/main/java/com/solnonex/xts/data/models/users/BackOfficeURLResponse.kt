/*
 * Holds a back-office URL and a single sign-on flag that defaults to false.
 */
package com.solnonex.xts.data.models.users

data class BackOfficeURLResponse(
    val backOfficeURL: String,
    val isSingalSignOn: Boolean = false
)
