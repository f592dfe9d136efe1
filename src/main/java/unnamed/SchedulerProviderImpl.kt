/*
 * Supplies RxJava schedulers: UI work runs on Android's main thread, and background I/O runs on
 * RxJava's io scheduler. Both are read again on each property access.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulerProviderImpl : SchedulerProvider {
    override val uiScheduler: Scheduler get() = AndroidSchedulers.mainThread()
    override val ioScheduler: Scheduler get() = Schedulers.io()
}
