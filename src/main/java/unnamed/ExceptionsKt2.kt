/*
 * Records a suppressed exception through IMPLEMENTATIONS, unless the throwable would suppress
 * itself.
 */
package unnamed

public fun Throwable.addSuppressed(exception: Throwable): Unit {
    if (this !== exception) {
        IMPLEMENTATIONS.addSuppressed(this, exception)
    }
}
