/*
 * Dagger module that builds a FundamentalsPresenter from the data service and scheduler provider,
 * then provides that presenter wrapped in a ViewModelFactory as the ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class CorpActionsModule {

    @Provides
    fun provideCorpActionsViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): FundamentalsPresenter {
        return FundamentalsPresenter(dataManager, schedulerProvider)
    }


    @Provides
    fun provideCorpActionsViewModelFactory(corpActionsFragmentModule: FundamentalsPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(corpActionsFragmentModule)
    }

}
