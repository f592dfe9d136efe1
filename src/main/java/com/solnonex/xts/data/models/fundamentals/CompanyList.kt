/*
 * Wraps a mutable ArrayList of CompanyListTable rows in the single field Table.
 */
package com.solnonex.xts.data.models.fundamentals

data class CompanyList(
        val Table: ArrayList<CompanyListTable>

)
