/*
 * Dagger module that, per fragment scope, builds one AllQuestionsPresenter from the data service
 * and schedulers and wraps it in a ViewModelFactory.
 */
package unnamed

import dagger.Module
import androidx.lifecycle.ViewModelProvider
import dagger.Provides

@Module
class ViewModelModule5 {

    @FragmentScoped
    @Provides
    internal fun provideTwentyQueViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): AllQuestionsPresenter {
        return AllQuestionsPresenter(dataManager, schedulerProvider)
    }

    @FragmentScoped
    @Provides
    internal fun provideViewModelFactory(twentyQueViewModel: AllQuestionsPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(twentyQueViewModel)
    }

}
