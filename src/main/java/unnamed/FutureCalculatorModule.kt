package unnamed

/**
 * Its provider methods return an InstrumentDetailsPresenter, not a presenter type of their own.
 */
class FutureCalculatorModule {
    fun provideFutureCalculatorViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): InstrumentDetailsPresenter {
        return InstrumentDetailsPresenter(dataManager, schedulerProvider)
    }

    fun provideFutureCalculatorFactory(futureCalculatorViewModel: InstrumentDetailsPresenter): ViewModelFactory? {
        // The factory always returns the one presenter passed in.
        return ViewModelFactory(futureCalculatorViewModel)
    }
}
