/*
 * Reports once, at first use, whether the Android platform classes are present.
 */
package unnamed

internal object AndroidDetector {
    /**
     * True only if android.os.Build loads; the ClassNotFoundException is caught by runCatching and
     * yields false.
     */
    val isAndroid: Boolean =
        runCatching { Class.forName("android.os.Build") }.isSuccess
}
