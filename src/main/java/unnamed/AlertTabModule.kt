/*
 * Dagger module that builds a PlainViewModel from the market data service and scheduler provider,
 * then wraps it in ViewModelFactory as the injected ViewModelProvider.Factory.
 */
package unnamed

import dagger.Module
import dagger.Provides
import androidx.lifecycle.ViewModelProvider

@Module
class AlertTabModule {

   @Provides
   fun createAlertTabViewModel(dataManager: MarketDataService,
                               schedulerProvider: SchedulerProvider): PlainViewModel {
       return  PlainViewModel(dataManager,schedulerProvider)
    }

    @Provides
    fun provideAlertTabFactory(alertTabViewModel: PlainViewModel): ViewModelProvider.Factory {
        return  ViewModelFactory(alertTabViewModel)
    }

}
