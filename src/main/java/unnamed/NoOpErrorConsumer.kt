/*
 * Stateless error Consumer that discards every Throwable passed to it.
 */
package unnamed

import io.reactivex.functions.Consumer

object NoOpErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
    }
}
