package unnamed

import android.os.Environment

/**
 * Logging entry points whose bodies are empty, so calls here produce no output.
 */
object AppLogger {

    init {
        Environment.getExternalStorageState()
    }

    fun log(msg: String) {
    }

    fun logError(msg: String?, error: Throwable) {
    }

    fun logWarning(msg: String?) {
    }
}
