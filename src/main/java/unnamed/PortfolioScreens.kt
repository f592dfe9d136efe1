package unnamed

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Screens of other parts that the portfolio screens open, named by class as MainActivity names them
 * (MainActivity.PLACE_ORDER, MainActivity.LOGIN): the order form and the chart are made by the
 * activity's fragment factory, the login screen is started by its class name.
 */
object PortfolioScreens {
    const val PLACE_ORDER = "unnamed.PlaceOrderFragment"
    const val CHART = "unnamed.ChartFragment"
    const val LOGIN = "com.solnonex.xts.view.login.LoginActivity"

    fun placeOrder(context: Context): Fragment = create(context, PLACE_ORDER)

    fun chart(context: Context): Fragment = create(context, CHART)

    fun login(context: Context): Intent = Intent().setClassName(context, LOGIN)

    private fun create(context: Context, className: String): Fragment {
        val activity = context as androidx.fragment.app.FragmentActivity
        return activity.supportFragmentManager.fragmentFactory.instantiate(activity.classLoader, className)
    }
}
