/*
 * Holds one address-style record in ten String fields, with no nullability, so every field must be
 * supplied.
 */
package com.solnonex.xts.data.models.fundamentals

data class BackgroundTable1(
    val ADDRESS_TYPE: String,
    val Address: String,
    val CITY_NAME: String,
    val E_MAIL: String,
    val NO_EMPLOYEES: String,
    val PHONE: String,
    val PINCODE: String,
    val STATE_NAME: String,
    val WEBSITE: String,
    val fax_no: String
)
