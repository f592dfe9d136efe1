/*
 * Three non-null Strings; destructuring yields dynamicUrl, SearchTxt, token in order.
 */
package com.solnonex.xts.data.models.fundamentals

data class GetCompanyList(
    val dynamicUrl: String,
    val SearchTxt: String,
    val token: String
)
