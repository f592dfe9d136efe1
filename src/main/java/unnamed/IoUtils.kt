package unnamed

import java.io.Closeable

/**
 * Closes this [Closeable]; if [e] is not null, an exception thrown while closing
 * is added to the suppressed exceptions of [e].
 */
inline fun Closeable?.closeWithSuppressed(e: Throwable?) {
    when {
        // A null receiver is a no-op.
        this == null -> {
        }
        // With no primary exception, a close failure propagates to the caller.
        e == null -> close()
        else ->
            try {
                close()
            } catch (closeException: Throwable) {
                // Keeps the primary exception as the one thrown, with the close failure attached.
                e.addSuppressed(closeException)
            }
    }
}
