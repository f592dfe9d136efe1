/*
 * Groups ADDRESS and six Registrar-prefixed values as non-null Strings; data class equality and
 * copy cover all seven fields.
 */
package com.solnonex.xts.data.models.fundamentals

data class Table2(
    val ADDRESS: String,
    val RegistrarEMail: String,
    val RegistrarFax: String,
    val RegistrarName: String,
    val RegistrarPhone: String,
    val RegistrarPincode: String,
    val RegistrarWebSite: String
)
