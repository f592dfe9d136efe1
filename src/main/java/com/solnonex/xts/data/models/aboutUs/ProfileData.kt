/*
 * Mutable holder of three strings: a link and two ID values.
 */
package com.solnonex.xts.data.models.aboutUs

data class ProfileData(
    var txtLink: String,
    var txtMemberIDAUValue: String,
    var txtSEBIIDAUValue: String
)
