/*
 * A Dagger module that builds a TwoFaAnswerViewModel from MarketDataService and SchedulerProvider
 * and wraps it in ViewModelFactory as the provided ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class SelectedQuestionModule {

    @Provides
    fun provideTwoFaAnsViewModel(
            dataManager: MarketDataService,
            schedulerProvider: SchedulerProvider): TwoFaAnswerViewModel {
        return TwoFaAnswerViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(twoFaAnsViewModel: TwoFaAnswerViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(twoFaAnsViewModel)
    }
}
