/*
 * Holds the list of instruments that belong to one named group.
 */
package com.solnonex.xts.data.models.group

import com.solnonex.xts.data.models.search.Instrument

data class GuestGroupSymbolResponse(val instruments: List<Instrument>, val groupName: String)
