package unnamed

class ViewModelModule {


    /**
     * Each call returns a new BrokerSubscriptionPresenter.
     */
    fun createViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider):
            BrokerSubscriptionPresenter {
        return BrokerSubscriptionPresenter(dataManager, schedulerProvider)
    }

}
