/*
 * Holds a submenu entry's title, description and icon, all as plain strings.
 */
package com.solnonex.xts.data.models.others

data class SubMenu(
    val title: String,
    val description: String,
    val icon: String
)
