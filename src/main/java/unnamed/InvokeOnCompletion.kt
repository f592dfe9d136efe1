/*
 * Adapts a plain lambda into a completion node for a CoroutineJob, passing the cause, which may be
 * null, straight to the handler.
 */
package unnamed

private class InvokeOnCompletion(
    job: CoroutineJob?,
    private val handler: (Throwable?) -> Unit
) : ListNodeItem<CoroutineJob>(job) {
    override fun invoke(cause: Throwable?) = handler.invoke(cause)
    override fun toString() = "InvokeOnCompletion[${sv3.a(this)}@${sv3.b(this)}]"
}
