/*
 * A coroutine dispatcher that runs blocks on one CoroutineScheduler, built from the pool sizes,
 * idle keep-alive and name given at construction. Both dispatch paths send work to that scheduler.
 * When it throws RejectedExecutionException, they pass the work to FallbackExecutor. dispatch
 * hands over the plain block with its context. dispatchToScheduler first wraps the block and task
 * with the scheduler's createTask and enqueues the result. The secondary constructor fills omitted
 * sizes and name, and always the keep-alive, from SchedulerDefaults.
 */
package unnamed

import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

internal open class ThreadPoolDispatcher(
    private val corePoolSize: Int,
    private val maxPoolSize: Int,
    private val idleKeepAliveNanos: Long,
    private val schedulerName: String,
) : CoroutineDispatcher() {
    /**
     * Created once during construction, after the constructor parameters it reads have been
     * stored.
     */
    private var scheduler = createScheduler()

    constructor(
        corePoolSize: Int = SchedulerDefaults.CORE_POOL_SIZE,
        maxPoolSize: Int = SchedulerDefaults.MAX_POOL_SIZE,
        schedulerName: String = "DefaultDispatcher",
    ) : this(corePoolSize, maxPoolSize, SchedulerDefaults.IDLE_KEEP_ALIVE_NANOS, schedulerName)

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            scheduler.dispatch(block)
        } catch (e: RejectedExecutionException) {
            // The scheduler rejected the block; hand it to the fallback executor.
            FallbackExecutor.dispatch(context, block)
        }
    }

    private fun createScheduler(): CoroutineScheduler = CoroutineScheduler(
        corePoolSize = corePoolSize,
        maxPoolSize = maxPoolSize,
        idleWorkerKeepAliveNs = idleKeepAliveNanos,
        schedulerName = schedulerName,
    )

    /**
     * The task and tailDispatch flag are passed straight to the scheduler; only a rejection
     * changes the path.
     */
    internal fun dispatchToScheduler(
        block: Runnable,
        task: SchedulerTask,
        tailDispatch: Boolean,
    ) {
        try {
            scheduler.dispatch(block, task, tailDispatch)
        } catch (e: RejectedExecutionException) {
            // On rejection, the block and task are wrapped by the same scheduler's createTask
            // before being queued on the fallback executor.
            FallbackExecutor.enqueue(scheduler.createTask(block, task))
        }
    }
}
