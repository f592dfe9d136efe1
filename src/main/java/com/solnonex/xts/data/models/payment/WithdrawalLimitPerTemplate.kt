/*
 * Pairs one segment with its withdrawal limit, held as an exact BigDecimal.
 */
package com.solnonex.xts.data.models.payment

import java.math.BigDecimal

data class WithdrawalLimitPerTemplate (
        val segment : String,
        val withdrawalLimit : BigDecimal
)
