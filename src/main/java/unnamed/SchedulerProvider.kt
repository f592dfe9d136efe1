/*
 * Supplies the RxJava schedulers: ioScheduler runs requests, and uiScheduler receives results.
 */
package unnamed

import io.reactivex.Scheduler

interface SchedulerProvider {

    val uiScheduler : Scheduler

    val ioScheduler : Scheduler

}
