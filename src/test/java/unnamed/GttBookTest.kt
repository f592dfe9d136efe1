package unnamed

import com.solnonex.xts.data.models.order.PlaceGTTOrder
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The drawer's Orders group (common/menus 2: 2 GTT Orders) for CLIENT1 logged in through the login screens. */
@RunWith(RobolectricTestRunner::class)
class GttBookTest {
    @After fun down() = Phone.shutdown()

    private fun rows(p: AbstractExpandableDataProvider?) = p?.let { (0 until it.groupCount).map { i ->
        (it.getGroupItem(i).data as Order).let { o -> "${it.getGroupItem(i).instrumentData?.name} ${o.action} ${o.quantity} ${o.status}" } } } ?: emptyList()

    @Test
    fun gttBookListsThePlacedGttOrder() {
        Phone.boot()
        val main = Phone.login() as MainActivity
        val dm = main.viewModel.dataManager
        dm.placeGttOrder(dm.getAccessToken(), PlaceGTTOrder("CLIENT1", "MobileAndroid", "CLIENT1", "GTT", "DAY", "", "CNC",
            "StopLimit", 2300.0, 2300.0, 5, "BUY", 1, 2885)).blockingFirst()
        PortfolioHost.menu(main, 2, 2)
        Phone.settle { find(main.supportFragmentManager, GttBookFragment::class.java)?.gttBookViewModel?.gttDetails?.groupCount ?: 0 > 0 }
        assertEquals(listOf("RELIANCE BUY 5 New"), rows(main.find<GttBookFragment>().gttBookViewModel.gttDetails))
    }
}
