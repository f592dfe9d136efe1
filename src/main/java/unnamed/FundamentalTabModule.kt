/*
 * Dagger module that builds a DataViewModel from the data service and scheduler provider and wraps
 * it in a ViewModelFactory supplied as ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class FundamentalTabModule {


    @Provides
    fun provideViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): DataViewModel {
        return DataViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(fundamentalTabViewModel: DataViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(fundamentalTabViewModel)
    }

}
