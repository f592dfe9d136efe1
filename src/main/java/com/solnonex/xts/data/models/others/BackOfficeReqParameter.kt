/*
 * Groups a user ID, token and type string for one request.
 */
package com.solnonex.xts.data.models.others

data class BackOfficeReqParameter(
    val userID: String, val token: String, val type: String
)
