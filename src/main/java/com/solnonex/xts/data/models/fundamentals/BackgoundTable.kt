/*
 * Groups seven strings: roles such as Auditor and Chairman, plus INC_DATE, industry and sector.
 */
package com.solnonex.xts.data.models.fundamentals

data class BackgoundTable(
    val Auditor: String,
    val Chairman: String,
    val CompanySecretory: String,
    val INC_DATE: String,
    val MDirector: String,
    val industry: String,
    val sector: String
)
