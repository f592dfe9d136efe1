package unnamed

class TradeViewModelProvider {
    /**
     * Returns a new AcknowledgementViewModel on every call; nothing is cached.
     */
    fun createTradeViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ): AcknowledgementViewModel {
        return AcknowledgementViewModel(dataManager, schedulerProvider)
    }

}
