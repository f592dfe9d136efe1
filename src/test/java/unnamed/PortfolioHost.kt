/*
 * Shared helpers for the job tests: a drawer tap, a market order placed straight through the data
 * manager, and a lookup that finds a fragment of a given class anywhere below the activity's
 * fragment manager.
 */
package unnamed

import com.solnonex.xts.data.models.order.PlaceOrder
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.main.MainActivity

/** The main screen's drawer (common/menus: 3 = Portfolio with Positions, Holdings, Funds) opens the portfolio screens. */
object PortfolioHost {
    /** A drawer item, tapped once the menus are in; waits for the screen to show. */
    fun menu(main: MainActivity, group: Int, child: Int = -1) {
        Phone.settle(3000)
        // A negative child selects the parent menu itself rather than one of its items.
        if (child < 0) main.selectParentMenu(group) else main.selectMenuItem(group, child)
        Phone.settle(4000)
    }
}

/** The client's market order through the app's REST layer (as the order form sends it); the stub fills it at once. */
fun MainActivity.trade(symbol: String, action: String, quantity: Int, product: String = "MIS") {
    val dm = viewModel.dataManager
    // blockingFirst waits for the server's first reply, so the order exists before the caller goes
    // on.
    dm.placeOrder(dm.getAccessToken(), PlaceOrder("CLIENT1", "CLIENT1", action, "0", "NSECM", "", "0", "Market", product,
        quantity.toString(), symbol, symbol, "", false, "MEMBER1", "", "MobileAndroid", "", "0", "")).blockingFirst()
}

/** The screen of that type the activity shows now, looked up through the fragment managers. */
inline fun <reified T : androidx.fragment.app.Fragment> MainActivity.find(): T = find(supportFragmentManager, T::class.java)!!

/**
 * Searches depth first: a fragment of another type has its child fragments searched before its
 * next sibling. Returns null when nothing matches.
 */
fun <T> find(fm: androidx.fragment.app.FragmentManager, type: Class<T>): T? =
    fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else find(it.childFragmentManager, type) }
