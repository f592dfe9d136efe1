package unnamed

import dagger.Module
import androidx.lifecycle.ViewModelProvider
import dagger.Provides

/**
 * Builds the ladder screen's view model (LadderPresenter) and the factory the screen asks for it.
 */
@Module
class LadderViewModelModule {

    //View Model Module
    @Provides
    fun provideLadderViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): LadderPresenter {
        return LadderPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun provideLadderViewModelFactory(ladderViewModel: LadderPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(ladderViewModel)
    }
}
