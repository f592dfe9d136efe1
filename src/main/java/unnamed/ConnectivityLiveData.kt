/*
 * Publishes whether the device has a network connection as a LiveData<Boolean>, and listens only
 * while it has active observers. On activation it first sets the value from the active network
 * info. It then registers a default-network callback on API 24+, a cellular or Wi-Fi request
 * callback on API 21–23, or a connectivity broadcast receiver below that. onInactive undoes
 * whichever registration was made. Network callbacks report through postValue, while the receiver
 * and the first refresh set value directly.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LiveData

class ConnectivityLiveData(private val appContext: Context) : LiveData<Boolean>() {
    private val connectivityManager =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    /**
     * Assigned only on API 21+, and every use in onActive and onInactive is behind the same
     * version check.
     */
    private lateinit var networkCallback: ConnectivityCallback

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            networkCallback = ConnectivityCallback(this)
    }

    override fun onActive() {
        super.onActive()

        // Runs before registering, so observers get a value at once even if no callback fires.
        refreshState()
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                connectivityManager.registerDefaultNetworkCallback(networkCallback)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                val builder = NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)

                val request = builder.build()
                connectivityManager.registerNetworkCallback(request, networkCallback)
            }
            else ->
                appContext.registerReceiver(receiver, filter)
        }
    }

    override fun onInactive() {
        super.onInactive()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            // One unregister covers both the API 24+ and the API 21–23 branches, because both
            // registered the same callback object.
            connectivityManager.unregisterNetworkCallback(networkCallback)
        else
            appContext.unregisterReceiver(receiver)
    }

    private fun ConnectivityLiveData.refreshState() {
        val info = connectivityManager.activeNetworkInfo
        // A null active network, for example in airplane mode, gives false.
        value = info != null && info.isConnectedOrConnecting
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshState()
        }
    }

    class ConnectivityCallback(private val liveData: ConnectivityLiveData) :
        ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            liveData.setValueFromCallback(true)
        }

        override fun onLost(network: Network) {
            liveData.setValueFromCallback(false)
        }
    }

    companion object {
        /**
         * Uses postValue, which may be called from a thread other than the main thread, such as
         * the one network callbacks arrive on.
         */
        private fun ConnectivityLiveData.setValueFromCallback(value: Boolean) {
            postValue(value)
        }
    }

}
