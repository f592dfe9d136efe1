/*
 * Dagger module that builds a ScannerGroupPresenter2 from the market data service and scheduler
 * provider, then wraps that instance in ViewModelFactory as the injected
 * ViewModelProvider.Factory.
 */
package unnamed

import dagger.Module
import dagger.Provides
import androidx.lifecycle.ViewModelProvider

@Module
class ScannerDetailModule {

    @Provides
    fun createScannerDetailViewModel(dataManager: MarketDataService,
                                     schedulerProvider: SchedulerProvider
    ): ScannerGroupPresenter2 {
        return ScannerGroupPresenter2(dataManager, schedulerProvider)
    }

    @Provides
    fun provideScannerDetailFactory(scannerDetailViewModel: ScannerGroupPresenter2): ViewModelProvider.Factory {
        return ViewModelFactory(scannerDetailViewModel)
    }
}
