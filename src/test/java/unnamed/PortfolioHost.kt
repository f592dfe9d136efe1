package unnamed

import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.solnonex.xts.data.models.auth.DeviceInfo
import com.solnonex.xts.data.models.auth.LoginWithPinMember
import com.solnonex.xts.data.models.order.PlaceOrder
import com.solnonex.xts.data.models.others.RequestEnums
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * CLIENT1 logged in through the data manager as the login presenters store a session, then the main screen; its
 * drawer (common/menus: 3 = Portfolio with Positions, Holdings, Funds; 6 = Fund Transfer) opens the portfolio screens.
 */
object PortfolioHost {
    fun loggedIn(): MainActivity {
        val dm = start().viewModel.dataManager
        val r = dm.loginWithPin("", LoginWithPinMember("MOBILE", "Test@123", "CLIENT1", "MobileAndroid", "123456", "1.1.0",
            DeviceInfo("Android", "", "", "1.1.0"), "", "")).blockingFirst().result!!
        dm.setUserId(r.userID)
        dm.setMemberId(r.memberID.lowercase())
        dm.setParticipationCode(Gson().toJson(r.participantCode))
        dm.setDisplayName(r.displayName)
        dm.setUserType(MarketDataService.UserType.USER_TYPE_LOGIN)
        dm.setAccessToken(r.token)
        dm.setAccountId(r.accountID)
        dm.setLoginUserId(r.userID)
        dm.setClientId(r.userID)
        dm.storeCredentials(r.token, r.userID)
        val enums = dm.getEnums(r.token, RequestEnums(r.userID, "MobileAndroid")).blockingFirst().result!!.enums
        SessionConfig.load(enums)
        dm.setEnumResponse(Gson().toJson(enums))
        return start()
    }

    // Started as restored (a saved state) so that it does not add its tab fragment, MainTabFragment, not in the build yet.
    private fun start(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent().setClassName(RuntimeEnvironment.getApplication(),
            "com.solnonex.xts.view.main.MainActivity")).create(Bundle()).start().postCreate(Bundle()).resume().visible().get()

    /** A drawer item, tapped once the menus are in; waits for the screen to show. */
    fun menu(main: MainActivity, group: Int, child: Int = -1) {
        Phone.settle(3000)
        if (child < 0) main.selectParentMenu(group) else main.selectMenuItem(group, child)
        Phone.settle(4000)
    }
}

/** The client's market order through the app's REST layer (as the order form sends it); the stub fills it at once. */
fun MainActivity.trade(symbol: String, action: String, quantity: Int, product: String = "MIS") {
    val dm = viewModel.dataManager
    dm.placeOrder(dm.getAccessToken(), PlaceOrder("CLIENT1", "CLIENT1", action, "0", "NSECM", "", "0", "Market", product,
        quantity.toString(), symbol, symbol, "", false, "MEMBER1", "", "MobileAndroid", "", "0", "")).blockingFirst()
}

/** The screen of that type the activity shows now, looked up through the fragment managers. */
inline fun <reified T : androidx.fragment.app.Fragment> MainActivity.find(): T = find(supportFragmentManager, T::class.java)!!

fun <T> find(fm: androidx.fragment.app.FragmentManager, type: Class<T>): T? =
    fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else find(it.childFragmentManager, type) }
