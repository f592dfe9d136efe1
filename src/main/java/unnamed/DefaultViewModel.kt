package unnamed

import javax.inject.Inject

/**
 * ViewModel without logic of its own; everything comes from [BaseViewModel].
 */
class DefaultViewModel @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<Any>(
    dataManager,
    schedulerProvider
)
