/*
 * Reports whether the device has an active network that is connected or connecting, using the
 * application context so no activity is held.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

class NetworkConnectivityChecker(context: Context) : Validatable {

    private val appContext: Context = context.applicationContext

    override fun isValid(): Boolean {
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        return activeNetwork?.isConnectedOrConnecting == true
    }

}
