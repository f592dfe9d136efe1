/*
 * Wraps a list of Menus entries in a single object.
 */
package com.solnonex.xts.data.models.others

data class MenusResponse(val menus: List<Menus>)
