/*
 * Dagger module that builds a ScannerViewModel from the market data service and the scheduler
 * provider. It also supplies a ViewModelFactory and a ScannerAdapter, each taking a view model.
 * None of the methods has a scope, so the factory and the adapter each get their own view model
 * instance.
 */
package unnamed

import dagger.Module
import dagger.Provides
import android.content.Context
import androidx.lifecycle.ViewModelProvider

@Module
class ScannerModule {
    @Provides
    fun provideScannerViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): ScannerViewModel {
        return ScannerViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(scannerViewModel: ScannerViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(scannerViewModel)
    }

    @Provides
    fun provideScannerAdapter(
        context: Context,
        scannerViewModel: ScannerViewModel
    ): ScannerAdapter {
        // The adapter starts with an empty list.
        return ScannerAdapter(arrayListOf(), scannerViewModel, context)
    }
}
