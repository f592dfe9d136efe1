package unnamed

class TradeViewModelModule {


    /**
     * Despite the name, this returns a ReferAndEarnViewModel.
     */
    fun provideTradeViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ): ReferAndEarnViewModel {
        return ReferAndEarnViewModel(dataManager, schedulerProvider)
    }
}
