package unnamed

/**
 * Builds the default-settings view model from the shared data service and schedulers.
 */
class PresenterFactory {
    fun createPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): DefaultSettingViewModel {
        return DefaultSettingViewModel(dataManager, schedulerProvider )
    }
}
