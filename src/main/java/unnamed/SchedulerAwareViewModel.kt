/*
 * A `BaseViewModel` typed on `Any`, built only from the data manager and scheduler provider.
 */
package unnamed

class SchedulerAwareViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(dataManager, schedulerProvider)
