/*
 * Holds a peer comparison reply as two lists: PeerTable rows and PeerTable1 records.
 */
package com.solnonex.xts.data.models.fundamentals

import java.util.ArrayList

data class PeerComparisonResponse(
    val Table: ArrayList<PeerTable>,
    val Table1: ArrayList<PeerTable1>
)
