package unnamed

import android.content.Context

import androidx.lifecycle.ViewModelProvider

class HoldingModule {
    /**
     * Each call builds a new presenter; callers that need one shared instance must keep the one
     * returned.
     */
    fun createHoldingViewModel(
        context: Context,
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): HoldingsPresenter {
       return HoldingsPresenter(context,  dataManager, schedulerProvider)
    }

    /**
     * The factory hands out the given presenter and does not create a fresh one.
     */
    fun provideViewModelFactory(holdingViewModel: HoldingsPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(holdingViewModel)
    }

    fun provideHoldingAdapter(holdingViewModel: HoldingsPresenter, context: Context):HoldingAdapter {
        return HoldingAdapter(holdingViewModel, context)
    }
}
