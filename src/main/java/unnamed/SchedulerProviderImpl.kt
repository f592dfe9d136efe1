package unnamed

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Main thread for UI work and the RxJava io pool for blocking work.
 */
class SchedulerProviderImpl : SchedulerProvider {
    override fun getUiScheduler(): Scheduler = AndroidSchedulers.mainThread()
    override fun getIoScheduler(): Scheduler = Schedulers.io()
}
