/*
 * Builds Handlers for a Looper, preferring asynchronous ones whose messages are not held by
 * synchronization barriers, and exposes a main-thread dispatcher built from one. API 28 and above
 * reach Handler.createAsync and API 16 to 27 the hidden constructor, both by reflection; otherwise
 * a plain Handler is used.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper

object MainHandlerFactory {

    /**
     * runCatching turns any exception from createMainHandler, including a reflection failure on
     * the createAsync path, into a null main.
     */
    val main: MainDispatcher? = kotlin.runCatching {
        ImmediateHandlerDispatcher(createMainHandler(Looper.getMainLooper(), true))
    }.getOrNull()

    @SuppressLint("PrivateApi")
    @Suppress("ReplaceGetOrSet")
    fun createMainHandler(looper: Looper, async: Boolean): Handler {
        if (async && Build.VERSION.SDK_INT >= 16) {
            if (Build.VERSION.SDK_INT >= 28) {
                val createAsync = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                return createAsync.invoke(null, looper) as Handler
            }
            try
            {
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
                return constructor.newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // no async constructor available: fall back to a plain handler
            }
        }
        return Handler(looper)
    }
}
