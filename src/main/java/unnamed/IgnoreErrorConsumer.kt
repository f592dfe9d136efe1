/*
 * Error consumer that discards every throwable it receives and does nothing else.
 */
package unnamed

import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        // errors are deliberately ignored
    }
}
