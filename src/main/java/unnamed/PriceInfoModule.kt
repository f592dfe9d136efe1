/*
 * Supplies Dagger with a SimplePresenter and a ViewModelFactory wrapping it; both providers are
 * unscoped, so each injection builds new instances.
 */
package unnamed

import dagger.Module
import dagger.Provides
import androidx.lifecycle.ViewModelProvider

@Module
class PriceInfoModule {

    @Provides
    fun createPriceInfoViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ) = SimplePresenter(dataManager, schedulerProvider)

    @Provides
    fun createViewModelFactory(priceInfoViewModel: SimplePresenter): ViewModelProvider.Factory {
        return ViewModelFactory(priceInfoViewModel)
    }
}
