/*
 * Dagger module that builds an EmptyPresenter from the data service and scheduler provider, then
 * wraps that presenter in the ViewModel factory that screens receive.
 */
package unnamed

import dagger.Module
import dagger.Provides
import androidx.lifecycle.ViewModelProvider

@Module
class ShareHoldingModule {

    @Provides
    fun createShareHoldingViewModel(dataManager: MarketDataService,schedulerProvider: SchedulerProvider): EmptyPresenter {
        return EmptyPresenter(
            dataManager,
            schedulerProvider
        )
    }

    @Provides
    fun provideViewModelFactory(shareHoldingViewModel: EmptyPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(shareHoldingViewModel)
    }
}
