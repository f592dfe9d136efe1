/*
 * Funds screens driven through the UI against the stub server, with WebView shadowed by
 * PostedWebView so the test can read the pay-in page's posted URL and form instead of loading
 * them. after reads the text that follows a label in Phone.screen's list of shown texts. The first
 * test checks the balances before and after a trade. The second plays the bank's side of a pay-in
 * itself and follows the result through the message, the balances and the status tab. The third
 * checks the pay-out limit and its status entry.
 */
package unnamed

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.main.MainActivity
import com.ssbpl.xts.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Balances (drawer Portfolio → Funds, updated by the balance event) and fund transfer (drawer Fund Transfer: pay in and its result, pay out, status). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PostedWebView::class])
class FundsJobTest {
    /**
     * Runs after every test, so each test's own boot starts clean.
     */
    @After fun down() = Phone.shutdown()

    /** The value shown after a label. */
    private fun List<String>.after(label: String) = this[indexOf(label) + 1]

    /** The balances as the screen loads them, then as the server's balance event after a trade updates them. */
    @Test
    fun balancesAfterATrade() {
        Phone.boot()
        val main = Phone.login() as MainActivity
        // Menu group 3, item 2: the balances screen.
        PortfolioHost.menu(main, 3, 2)
        assertEquals(0.0, Phone.screen(main).after("Margin utilized").toDouble(), 0.0)
        main.trade("RELIANCE", "BUY", 10)
        // The margin rises only once the server's balance event after the trade arrives.
        Phone.settle(20000) { Phone.screen(main).after("Margin utilized").toDouble() > 0 }
        val shown = Phone.screen(main)
        assertEquals("500000.00", shown.after("Cash available"))
        val used = shown.after("Margin utilized").toDouble()
        assertTrue(used > 0)
        // Net margin is the cash less the margin used, to two places: used 25000.5 gives
        // "474999.50".
        assertEquals("%.2f".format(500000.0 - used), shown.after("Net margin available"))
    }

    /** The pay-in page's last step, the bank's answer (the host's page, not the app's), as the page posts it. */
    private fun bankPays(token: String, amount: Int) = (URL(Phone.server.baseUrl() + "payin/bank").openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        setRequestProperty("authorization", token)
        setRequestProperty("Content-Type", "application/json")
        outputStream.use { it.write("{\"amount\":$amount}".toByteArray()) }
        responseCode
    }

    /** A pay-in done on the page: the server's payment event, the app's message, then on OK the balances with it; the transfer status lists it. */
    @Test
    fun payInResult() {
        Phone.boot()
        val main = Phone.login() as MainActivity
        PortfolioHost.menu(main, 3, 2)
        main.findViewById<Button>(R.id.btnAddFund).performClick()
        // Waits until the pay-in web view has posted its form, which is the page the bank step
        // follows.
        Phone.settle(20000) { main.findViewById<View>(R.id.payInWebView)?.let { Shadow.extract<PostedWebView>(it).postedUrl } != null }
        assertEquals(200, bankPays(main.viewModel.dataManager.getAccessToken(), 1000))
        // Null while no dialog is showing, so the wait below keeps polling.
        fun message() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.txtMessage)?.text?.toString()
        // Each poll advances the main looper by 500 ms, so delayed posts such as the app's message
        // can run.
        Phone.settle(20000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); message() != null }
        assertEquals("Payment of 1000/- done successfully!!", message())
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.buttonOK).performClick()
        // Gives the work started by OK a second on the main looper before the balances are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Phone.settle(20000) { main.findViewById<TextView>(R.id.lbl_payInAmountValue)?.text?.toString() == "1000.00" }
        // 500000 cash plus the 1000 paid in gives 501000.00.
        assertEquals(listOf("501000.00", "1000.00"), listOf(R.id.lbl_cashAvailableValue, R.id.lbl_payInAmountValue).map { main.findViewById<TextView>(it).text.toString() })
        main.findViewById<Button>(R.id.btnAddFund).performClick()
        Phone.settle(20000) { main.findViewById<ViewPager>(R.id.viewPagerFundTransfer) != null }
        // Straight from Pay In to its Status tab.
        main.findViewById<TabLayout>(R.id.tabLayoutFundTransfer).getTabAt(2)!!.select()
        Phone.settle(20000) { Phone.screen(main).contains("PAYIN") }
        // On the status tab the text after "PAYIN" is the amount, and the text after the amount is
        // the status.
        assertEquals(listOf("1000.00", "Success"), Phone.screen(main).let { listOf(it.after("PAYIN"), it.after("1000.00")) })
    }

    @Test
    fun payInPayOutAndStatus() {
        Phone.boot()
        val main = Phone.login() as MainActivity
        // The drawer's Fund Transfer opens the broker's sign-on page when the session lists one (the stub's does):
        // the transfer screen is reached from the balances' Add funds.
        PortfolioHost.menu(main, 3, 2)
        main.findViewById<Button>(R.id.btnAddFund).performClick()
        Phone.settle(20000) { main.findViewById<View>(R.id.payInWebView)?.let { Shadow.extract<PostedWebView>(it).postedUrl } != null }
        val page = Shadow.extract<PostedWebView>(main.findViewById(R.id.payInWebView))
        assertEquals(Phone.server.baseUrl() + "payin", page.postedUrl)
        // The access token travels in the posted form as token=<value>, not in the URL.
        assertTrue(page.postedForm!!.contains("token=" + main.viewModel.dataManager.getAccessToken()))

        // Page 1 of the transfer pager is pay-out; page 2, used below, is status.
        main.findViewById<ViewPager>(R.id.viewPagerFundTransfer).currentItem = 1
        Phone.settle(20000) { Phone.screen(main).contains("Withdrawal Amount: 500000.00") }
        assertEquals("Withdrawal Amount: 500000.00", Phone.screen(main).first { it.startsWith("Withdrawal Amount") })
        // Beyond the withdrawable amount: refused on the form.
        main.findViewById<EditText>(R.id.withdrawalAmountEditText).setText("600000")
        main.findViewById<Button>(R.id.submitBtn).performClick()
        // Gives the form time to show its refusal before the screen is read.
        Phone.settle(1000)
        assertTrue(Phone.screen(main).contains(main.getString(R.string.amount_not_more_than_withdrawal_limit)))
        main.findViewById<EditText>(R.id.withdrawalAmountEditText).setText("100")
        main.findViewById<Button>(R.id.submitBtn).performClick()
        // 500000 less the 100 withdrawn leaves 499900.00.
        Phone.settle(20000) { Phone.screen(main).contains("Withdrawal Amount: 499900.00") }
        assertEquals("Withdrawal Amount: 499900.00", Phone.screen(main).first { it.startsWith("Withdrawal Amount") })

        main.findViewById<ViewPager>(R.id.viewPagerFundTransfer).currentItem = 2
        Phone.settle(20000) { Phone.screen(main).contains("PAYOUT") }
        val status = Phone.screen(main)
        assertEquals("100.00", status.after("PAYOUT"))
        assertEquals("Success", status.after("100.00"))
    }
}
