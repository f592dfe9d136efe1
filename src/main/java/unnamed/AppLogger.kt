package unnamed

import android.os.Environment
import android.util.Log

/**
 * The app's logging entry points (also reached as AppLogger.instance); messages go to logcat under
 * the tag "XTS".
 */
object AppLogger {

    private const val TAG = "XTS"

    @JvmStatic
    val instance: AppLogger
        get() = this

    init {
        Environment.getExternalStorageState()
    }

    @JvmStatic
    fun log(msg: String?) {
        Log.i(TAG, msg.toString())
    }

    @JvmStatic
    fun logError(msg: String?, error: Throwable) {
        Log.e(TAG, msg.toString(), error)
    }

    @JvmStatic
    fun logWarning(msg: String?) {
        Log.w(TAG, msg.toString())
    }

    @JvmStatic
    fun error(msg: String?) {
        Log.e(TAG, msg.toString())
    }

    @JvmStatic
    fun debug(msg: String?) {
        Log.d(TAG, msg.toString())
    }
}
