package unnamed

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Screens of other parts, not in the build yet, that the portfolio screens open, named by class as
 * MainActivity names them (MainActivity.LOGIN): the chart is made by the activity's fragment
 * factory, the login screen is started by its class name.
 */
object PortfolioScreens {
    const val CHART = "unnamed.ChartFragment"
    const val LOGIN = "com.solnonex.xts.view.login.LoginActivity"

    fun chart(context: Context): Fragment = create(context, CHART)

    fun login(context: Context): Intent = Intent().setClassName(context, LOGIN)

    private fun create(context: Context, className: String): Fragment {
        val activity = context as androidx.fragment.app.FragmentActivity
        return activity.supportFragmentManager.fragmentFactory.instantiate(activity.classLoader, className)
    }
}
