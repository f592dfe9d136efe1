/*
 * Holds one menu entry: title, description, icon, and submenus, which may be null.
 */
package com.solnonex.xts.data.models.others

data class Menus(val title: String, val description: String, val icon: String, val submenu: List<SubMenu>?)
