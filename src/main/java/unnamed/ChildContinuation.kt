package unnamed

/**
 * The child job continuation that forwards parent cancellation to the specified [child].
 */
final class ChildContinuation(
    job: CoroutineJob,
    val child: ChildHandle<*>
) : JobCancellable<CoroutineJob>(job) {

    /**
     * The cause argument is ignored; child is cancelled via childJob(job).
     */
    override fun invoke(cause: Throwable?) {
        child.cancelJob(child.childJob(job))
    }

    override fun toString() = "ChildContinuation[$child]"
}
