/*
 * Groups ten lists of rows, Table through Table9. Each list has its own row class except Table4,
 * whose elements are untyped Any values.
 */
package com.solnonex.xts.data.models.fundamentals

data class CompanyBackgroundResponse(
        val Table: List<BackgoundTable>,
        val Table1: List<BackgroundTable1>,
        val Table2: List<Table2>,
        val Table3: List<Table3>,
        val Table4: List<Any>,
        val Table5: List<Table5>,
        val Table6: List<Table6>,
        val Table7: List<Table7>,
        val Table8: List<Table8>,
        val Table9: List<Table9>
)
