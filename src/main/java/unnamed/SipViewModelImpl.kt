/*
 * Concrete BaseViewModel with type argument Any, adding no members.
 */
package unnamed

class SipViewModelImpl(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(dataManager, schedulerProvider)
