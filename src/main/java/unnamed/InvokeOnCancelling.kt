/*
 * A cancellation node that runs its handler at most once, even when invoke is called repeatedly or
 * from several threads. An atomic compare-and-set on an int flag decides which call wins.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class InvokeOnCancelling
    (job: CoroutineJob,  private val handler: (Throwable?) -> Unit) : JobCancellingNode<CoroutineJob>(job) {

    // The flag is 0 until the first invoke and 1 after; AtomicIntegerFieldUpdater requires it to
    // be a volatile Int.
    @Volatile
    private var _invoked: Int = 0

    override fun invoke(cause: Throwable?) { invokeOnce(cause) }

    private fun invokeOnce(cause: Throwable?) {
        // operation with volatile
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)){
            // Only the call that flips 0 to 1 gets here; every later call sees 1 and does nothing.
            handler(cause)
        }
    }

    override fun toString(): String = "InvokeOnCancelling[${this.simpleClassName()}@${this.toHexAddress()}]"

    companion object {
        @JvmField
        val INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(
            InvokeOnCancelling::class.java,
            InvokeOnCancelling::_invoked.name
        )
    }
}
