/*
 * Dagger module that builds a HoldingsPresenter from a Context, MarketDataService and
 * SchedulerProvider, then passes that presenter on to a ViewModelFactory and a HoldingAdapter.
 */
package unnamed

import dagger.Module
import dagger.Provides
import android.content.Context

import androidx.lifecycle.ViewModelProvider

@Module
class HoldingModule {
    /**
     * None of these methods has a scope annotation, so Dagger calls this for each request, and the
     * factory and the adapter can get separate presenters.
     */
    @Provides
    fun createHoldingViewModel(
        context: Context,
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): HoldingsPresenter {
       return HoldingsPresenter(context,  dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(holdingViewModel: HoldingsPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(holdingViewModel)
    }

    @Provides
    fun provideHoldingAdapter(holdingViewModel: HoldingsPresenter, context: Context):HoldingAdapter {
        return HoldingAdapter(holdingViewModel, context)
    }
}
