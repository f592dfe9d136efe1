/*
 * Position query for one account; dayOrNet is its only mutable property, so changing it also
 * changes equals and hashCode.
 */
package com.solnonex.xts.data.models.position

data class DayAndNetPosition(val accountID : String,
                             var dayOrNet : String,
                             val source : String,
                             val entityType : String)
