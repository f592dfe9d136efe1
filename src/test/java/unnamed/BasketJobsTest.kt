/*
 * Basket flows for a logged-in user, driven through the app's views against the stub server. rows
 * reads the laid-out children of a RecyclerView, and scrips reads the open basket's entries from
 * its presenter as "name side quantity" strings. addToBasket fills the basket order form and waits
 * until an entry with that quantity appears. The first test creates, fills, modifies, executes and
 * deletes a basket, checking the order book on the way. The second seeds a basket through the data
 * manager and checks that the list refuses the same name typed in lower case.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.data.models.basket.AddBasket
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.order.basketOrder.basketList.BasketListFragment
import com.ssbpl.xts.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Baskets from the drawer's Orders group (common/menus 2: 3 Basket Orders), CLIENT1 logged in through the login
 * screens: a basket is created, RELIANCE is added through the scrip search (buy opens BasketOrderFragment), its
 * quantity and price modified, the basket executed (its open order reaches the order book) and deleted.
 */
@RunWith(RobolectricTestRunner::class)
class BasketJobsTest {
    /**
     * Runs after every test, passed or failed, so the next boot starts clean.
     */
    @After fun down() = Phone.shutdown()

    /**
     * Only laid-out children are read, so index 0 is the first visible row and rows scrolled out
     * of view are absent.
     */
    private fun rows(main: MainActivity, id: Int): List<View> =
        main.findViewById<RecyclerView>(id).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }

    /**
     * Each entry reads like "RELIANCE EQ BUY 3": display name, buy or sell, quantity.
     */
    private fun scrips(main: MainActivity) = main.find<BasketOrderScripFragment>().basketPresenter.basketDataList
        .map { "${it.DisplayName} ${it.SelectedBuySell} ${it.quantity}" }

    /** The basket order screen: waits for the instrument, then adds [quantity] at [price] (the last price it shows if null). */
    private fun addToBasket(main: MainActivity, quantity: String, price: String? = null) {
        // The form is typed into only once it shows the instrument's name.
        Phone.settle(20000) { main.findViewById<TextView>(R.id.txtSymbolName)?.text?.isNotEmpty() == true }
        main.findViewById<EditText>(R.id.txtQuantity).setText(quantity)
        price?.let { main.findViewById<EditText>(R.id.txtPrice).setText(it) }
        main.findViewById<View>(R.id.btnAddToBasket).performClick()
        // runCatching keeps the wait going while the scrip screen or its list is not there yet.
        // The suffix match on the quantity (" 3" after an add, " 5" after a modify) means an entry
        // with the old quantity does not end the wait.
        Phone.settle(20000) { runCatching { scrips(main).any { it.endsWith(" $quantity") } }.getOrDefault(false) }
    }

    @Test
    fun basketIsCreatedFilledModifiedExecutedAndDeleted() {
        Phone.boot()
        val main = Phone.login() as MainActivity
        PortfolioHost.menu(main, 2, 3)
        // Held so its basketList can be polled while the server answers.
        val baskets = main.find<BasketListFragment>().basketListViewModel
        main.findViewById<View>(R.id.floating_action_button).performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edit_basket_name).setText("TECH")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCreate_basket).performClick()
        // Exact equality with ["TECH"] means exactly one basket, under the typed name.
        Phone.settle(20000) { baskets.basketList.map { it.basketName } == listOf("TECH") }
        rows(main, R.id.recycler_view)[0].findViewById<View>(R.id.openButton).performClick()
        Phone.settle { main.findViewById<View>(R.id.btnAddScrip) != null }

        main.findViewById<View>(R.id.btnAddScrip).performClick()
        Phone.settle { main.findViewById<View>(R.id.autoCompleteSearchInstrument) != null }
        main.findViewById<EditText>(R.id.autoCompleteSearchInstrument).apply { requestFocus(); setText("RE") }
        // A function rather than a value: the result rows are rebuilt as the search answers, so
        // each call reads them afresh and keeps only the NSECM row.
        fun reliance() = rows(main, R.id.recycler_view).firstOrNull { it.findViewById<TextView>(R.id.lbl_exchange)?.text == "NSECM" }
        Phone.settle(20000) { reliance() != null }
        reliance()!!.findViewById<View>(R.id.iconBuyScrip).performClick()
        // The form's last price follows the feed's ticks.
        Phone.settle(20000) { main.findViewById<TextView>(R.id.txtSymbolName)?.text?.isNotEmpty() == true }
        assertTrue(Phone.moves { main.find<BasketOrderFragment>().requireView().findViewById<TextView>(R.id.txtLTP).text.toString() })
        // No price is given, so the form keeps the last price it shows.
        addToBasket(main, "3")
        assertEquals(listOf("RELIANCE EQ BUY 3"), scrips(main))

        // Tapping the entry opens a dialog whose Modify reopens the order form for that entry.
        rows(main, R.id.recyclerViewBasketScrip)[0].findViewById<View>(R.id.itemLayout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnModify).performClick()
        addToBasket(main, "5", "2300")
        // Still one entry after the change to 5 at 2300: the modify replaced the entry instead of
        // adding a second.
        assertEquals(listOf("RELIANCE EQ BUY 5"), scrips(main))

        main.findViewById<View>(R.id.btnExecuteBasket).performClick()
        Phone.settle(20000) { main.findViewById<View>(R.id.lblBasketStatus).isShown }
        PortfolioHost.menu(main, 2, 0)
        // The elvis binds before the comparison, so a missing fragment or provider counts as 0
        // groups and the wait goes on.
        Phone.settle(20000) { find(main.supportFragmentManager, OrderBookFragment::class.java)?.orderBookViewModel?.dataProvider?.groupCount ?: 0 > 0 }
        val book = main.find<OrderBookFragment>().orderBookViewModel.dataProvider!!
        val order = book.getGroupItem(0).data as Order
        // The limit price is cut to a whole number, so 2300.0 reads as 2300.
        assertEquals("RELIANCE BUY 5 2300", "${book.getGroupItem(0).instrumentData?.name} ${order.action} ${order.quantity} ${order.limitPrice.toDouble().toInt()}")

        PortfolioHost.menu(main, 2, 3)
        // Opening the menu again gives a new list screen, so its view model is fetched again.
        val again = main.find<BasketListFragment>().basketListViewModel
        Phone.settle(20000) { again.basketList.isNotEmpty() }
        rows(main, R.id.recycler_view)[0].findViewById<View>(R.id.deleteButton).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonOK).performClick()
        // Waiting for loading to finish as well keeps a list emptied in the middle of a reload
        // from passing for the deletion.
        Phone.settle(20000) { again.basketList.isEmpty() && !again.loading.get() }
        assertEquals(emptyList<String>(), again.basketList.map { it.basketName })
    }

    /** The list screen refuses a second basket of a name it already holds (the names are exact, upper case). */
    @Test
    fun aBasketNameAlreadyTakenIsRefused() {
        Phone.boot()
        val main = Phone.login() as MainActivity
        val dm = main.viewModel.dataManager
        // blockingFirst waits for the server's answer, so the basket exists before the list screen
        // loads.
        dm.addBasket(dm.getAccessToken(), AddBasket(dm.getUserId(), "TECH", null)).blockingFirst()
        PortfolioHost.menu(main, 2, 3)
        val baskets = main.find<BasketListFragment>().basketListViewModel
        Phone.settle(20000) { baskets.basketList.isNotEmpty() }
        main.findViewById<View>(R.id.floating_action_button).performClick()
        // Lower case on purpose: the existing basket is "TECH".
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edit_basket_name).setText("tech")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCreate_basket).performClick()
        assertEquals(main.getString(R.string.basket_name_already_exist),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // Gives any create request sent by mistake time to land before the list is checked.
        Phone.settle(2000)
        assertEquals(listOf("TECH"), baskets.basketList.map { it.basketName })
    }
}
