/*
 * Checks PayOffViewModel's summary figures on two standard option strategies. The legs are built
 * from a call flag, a strike, a premium and a signed quantity, where a negative quantity marks a
 * sold leg.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The pay-off rule of the option legs the option chain hands to the pay-off screen: at expiry a bought leg pays its
 * intrinsic value less the premium, a sold leg the opposite, summed over the legs.
 */
class PayOffRulesTest {

    private fun call(strike: Double, premium: Double, quantity: Int) = PayOffViewModel.Leg(true, strike, premium, quantity)
    private fun put(strike: Double, premium: Double, quantity: Int) = PayOffViewModel.Leg(false, strike, premium, quantity)

    @Test
    fun aBullCallSpreadGainsTheStrikeGapLessTheNetPremium() {
        // The net debit is 5 − 2 = 3 per unit. That gives a profit of (10 − 3) × 50 = 350, a loss
        // of 3 × 50 = 150 and a break-even of 100 + 3 = 103.
        val legs = listOf(call(100.0, 5.0, 50), call(110.0, 2.0, -50))
        assertEquals("350.00", PayOffViewModel.maxProfit(legs))
        assertEquals("-150.00", PayOffViewModel.maxLoss(legs))
        assertEquals(listOf(103.0), PayOffViewModel.breakEvens(legs))
    }

    @Test
    fun aShortStraddleRisksAnUnlimitedLossAndBreaksEvenEitherSideOfTheCredit() {
        // The credit is 5 + 5 = 10, so the break-evens are 100 − 10 and 100 + 10. The sold call's
        // loss has no cap.
        val legs = listOf(call(100.0, 5.0, -1), put(100.0, 5.0, -1))
        assertEquals("10.00", PayOffViewModel.maxProfit(legs))
        assertEquals("Unlimited", PayOffViewModel.maxLoss(legs))
        assertEquals(listOf(90.0, 110.0), PayOffViewModel.breakEvens(legs))
    }
}
