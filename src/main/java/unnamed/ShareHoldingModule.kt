package unnamed

import androidx.lifecycle.ViewModelProvider

class ShareHoldingModule {

    /**
     * Every call builds a new EmptyPresenter. The factory below wraps whichever instance it is
     * given.
     */
    fun createShareHoldingViewModel(dataManager: MarketDataService,schedulerProvider: SchedulerProvider): EmptyPresenter {
        return EmptyPresenter(
            dataManager,
            schedulerProvider
        )
    }

    fun provideViewModelFactory(shareHoldingViewModel: EmptyPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(shareHoldingViewModel)
    }
}
