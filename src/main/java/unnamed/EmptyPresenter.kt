/*
 * Binds BaseViewModel to an untyped view and adds nothing to it.
 */
package unnamed

class EmptyPresenter(dataManager: DataManager, schedulerProvider : SchedulerProvider)
    : BaseViewModel<Any>(dataManager, schedulerProvider) {
}
