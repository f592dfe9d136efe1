package unnamed

import androidx.lifecycle.ViewModelProvider

class AlertTabModule {

   /**
    * Each call returns a new PlainViewModel.
    */
   fun createAlertTabViewModel(dataManager: MarketDataService,
                               schedulerProvider: SchedulerProvider): PlainViewModel {
       return  PlainViewModel(dataManager,schedulerProvider)
    }

    /**
     * The factory hands back the instance it was given.
     */
    fun provideAlertTabFactory(alertTabViewModel: PlainViewModel): ViewModelProvider.Factory {
        return  ViewModelFactory(alertTabViewModel)
    }

}
