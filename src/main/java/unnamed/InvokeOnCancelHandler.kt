package unnamed

/**
 * Cancellation handler that forwards the cause to [handler].
 */

internal class InvokeOnCancelHandler(
    @JvmField val handler: (Throwable?) -> Unit
) : CancelHandler() {
    /**
     * The cause may be null and is passed to handler unchanged.
     */
    override fun invoke(cause: Throwable?) = handler.invoke(cause);
    override fun toString() = "InvokeOnCancel[${handler.classSimpleName}@${classHexString}]"
}
