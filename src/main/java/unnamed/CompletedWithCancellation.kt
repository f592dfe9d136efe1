/*
 * Pairs a completed result with an optional callback run on cancellation.
 */
package unnamed

internal class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)?
) {
    override fun toString(): String = "CompletedWithCancellation[$result]"
}
