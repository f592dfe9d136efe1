package unnamed

import android.widget.Button
import com.solnonex.xts.data.models.holdings.Holding
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.main.MainActivity
import com.ssbpl.xts.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast

/** Holdings (drawer Portfolio → Holdings): the list, a sell that first asks the depository, the e-DIS web step. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PostedWebView::class])
class HoldingsJobTest {
    @After fun down() = Phone.shutdown()

    private lateinit var main: MainActivity

    private fun holdings(): HoldingsFragment {
        Phone.boot()
        main = Phone.login() as MainActivity
        PortfolioHost.menu(main, 3, 1)
        val screen = main.find<HoldingsFragment>()
        Phone.settle(20000) { screen.holdingViewModel.groupProvider?.groupCount == 2 }
        return screen
    }

    private fun HoldingsFragment.group(symbol: String) = holdingViewModel.groupProvider!!.let { p ->
        (0 until p.groupCount).map { p.getGroupItem(it) }.first { (it.data as HoldingsList).tradingSymbol.startsWith(symbol) }
    }

    @Test
    fun listAndSellAsksForAuthorization() {
        val screen = holdings()
        val p = screen.holdingViewModel.groupProvider!!
        assertEquals(listOf("INFY EQ 25", "RELIANCE EQ 10"),
            (0 until p.groupCount).map { (p.getGroupItem(it).data as HoldingsList).let { h -> "${h.tradingSymbol} ${h.quantity}" } }.sorted())
        // The row's Sell: nothing is authorized with the depository yet, so the authorization screen comes first.
        screen.holdingViewModel.hideGroupItem(screen.group("RELIANCE"))
        Phone.settle(2000)
        main.find<SellAuthorizationFragment>()
    }

    @Test
    fun authorizationPostsToTheDepositoryPage() {
        val screen = holdings()
        screen.requireView().findViewById<Button>(R.id.buttonSellAuthorization).performClick()
        Phone.settle(2000)
        main.find<SellAuthorizationFragment>().requireView().findViewById<Button>(R.id.buttonContinueAuthorization).performClick()
        Phone.settle(4000)
        val page = Shadow.extract<PostedWebView>(main.find<ResultFragment>().requireView().findViewById(R.id.authWebView))
        assertEquals(Phone.server.baseUrl() + "edis", page.postedUrl)
        assertTrue(page.postedForm!!.startsWith("DPId=12000000&ReqId="))
        // The depository's answer (the stub's) makes the listed quantities sellable.
        val dm = main.viewModel.dataManager
        val listed = dm.getHoldings(dm.getAccessToken(), Holding("CLIENT1", "CLIENT1", "CNC", "MobileAndroid")).blockingFirst().result!!.holdingsList
        assertEquals(setOf("INFY EQ 25", "RELIANCE EQ 10"), listed.map { "${it.tradingSymbol} ${it.authorizeQuantity}" }.toSet())
    }

    @Test
    fun addToWatchlistWithoutWatchlistsSaysSo() {
        val screen = holdings()
        // The watchlists come from the phone's own store, filled when the watchlist screen loads; none yet.
        screen.holdingViewModel.selectGroup(screen.group("RELIANCE"))
        Phone.settle(2000)
        assertEquals(main.getString(R.string.noWatchlistFound), ShadowToast.getTextOfLatestToast())
    }
}
