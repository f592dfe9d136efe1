/*
 * Stateless Consumer that ignores each Boolean it receives.
 */
package unnamed

import io.reactivex.functions.Consumer

object NoOpBooleanConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean?) {}
}
