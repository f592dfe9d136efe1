package unnamed

class WatchlistViewModelModule {

    /**
     * Creates a new view model on each call; no instance is cached.
     */
    fun createViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ) : WatchListTabViewModel {
        return WatchListTabViewModel(dataManager, schedulerProvider)
    }
}
