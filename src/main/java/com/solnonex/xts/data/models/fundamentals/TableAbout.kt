/*
 * Pairs a company's name with its brief description, both non-null Strings.
 */
package com.solnonex.xts.data.models.fundamentals

data class TableAbout(
    val COMPANY_BRIEF: String,
    val COMPNAME: String
)
