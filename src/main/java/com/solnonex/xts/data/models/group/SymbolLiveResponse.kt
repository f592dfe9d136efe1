/*
 * Response pairing a group name with its list of Instrument entries.
 */
package com.solnonex.xts.data.models.group

import com.solnonex.xts.data.models.search.Instrument

import java.util.ArrayList

data class SymbolLiveResponse(
    val instruments: ArrayList<Instrument>,
    val groupName: String
)
