/*
 * Combines a list of QAList items with two integer authentication type values.
 */
package com.solnonex.xts.data.models.auth

data class ValidatePasswordResponse(
        val QAList: List<QAList>,
        val newAuthenticationType: Int,
        val authenticationType: Int
)
