/*
 * Checks OrderValidator directly against plain EditText fields built on a themed context, with no
 * activity around them. Each rule method returns false when its rule is broken and shows a dialog,
 * whose txtMessage the tests read from ShadowDialog's latest dialog. getPriceRangeMessage instead
 * returns the message text, or null when the price is accepted.
 */
package unnamed

import android.app.Application
import android.view.ContextThemeWrapper
import android.widget.EditText
import android.widget.TextView
import com.ssbpl.xts.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The order-entry rules OrderValidator enforces, and the message it shows when one is broken. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderValidatorTest {

    /**
     * The validator inflates its dialogs against this context, so it carries the app's DarkTheme.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.DarkTheme)
    private val validator = OrderValidator(context)

    /**
     * A detached field holding the given text stands in for a form input.
     */
    private fun field(text: String) = EditText(context).apply { setText(text) }

    private fun shownMessage(): String =
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txtMessage).text.toString()

    @Test
    fun quantityOffTheLotIsRefusedWithItsMessage() {
        // 30 is not a multiple of the lot 25, so the check fails; 75 = 3 × 25 passes.
        assertFalse(validator.validateLotSizeMultiple(field("30"), "25", "QTY", ""))
        assertEquals(context.getString(R.string.PLAC_ORD_MULTIPLE_LOTSIZE), shownMessage())
        assertTrue(validator.validateLotSizeMultiple(field("75"), "25", "QTY", ""))
    }

    @Test
    fun priceOutsideTheBandGetsTheRangeMessage() {
        // 1250 lies above both 1200 and 800 and gets a message. 1000.05 lies between them, on the
        // 0.05 tick, and gets null.
        val message = validator.getPriceRangeMessage("1200", "800", "1250", "0.05", context)!!
        assertTrue(message.startsWith(context.getString(R.string.PLAC_ORD_PRICE_RANGE_LIMIT)))
        assertNull(validator.getPriceRangeMessage("1200", "800", "1000.05", "0.05", context))
    }

    @Test
    fun pricesMustSitOnTheTick() {
        // 1000.05 is 20001 ticks of 0.05, while 1000.03 falls between ticks.
        assertTrue(validator.isMultipleOfTick(1000.05, "0.05"))
        assertFalse(validator.isMultipleOfTick(1000.03, "0.05"))
    }

    @Test
    fun emptyOrZeroQuantityIsRefused() {
        // Empty and zero are separate rules, each with its own string.
        assertFalse(validator.validateEmptyQuantity(field(""), "QTY"))
        assertEquals(context.getString(R.string.PLAC_ORD_EMPTY_QTY), shownMessage())
        assertFalse(validator.validateQuantity(field("0"), "QTY"))
        assertEquals(context.getString(R.string.PLAC_ORD_VALID_QTY), shownMessage())
    }

    @Test
    fun disclosedQuantityAboveTheQuantityIsRefused() {
        // The pair 10 and 20 puts the disclosed quantity above the order quantity.
        assertFalse(validator.validateMinDisclosedQuantityCheck(field("10"), field("20"), "QTY"))
        assertEquals(context.getString(R.string.PLAC_ORD_GREATER_DISQTY), shownMessage())
    }
}
