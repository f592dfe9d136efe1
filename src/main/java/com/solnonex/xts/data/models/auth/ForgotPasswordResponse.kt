/*
 * Holds one response typed Any, so readers must cast before use.
 */
package com.solnonex.xts.data.models.auth

data class ForgotPasswordResponse(
    val response: Any
)
