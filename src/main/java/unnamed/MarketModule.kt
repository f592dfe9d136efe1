/*
 * Dagger module that provides a LadderPresenter, a ViewModelFactory wrapping a presenter, and a
 * LadderAdapter that starts with an empty list and gets its context, LadderFragment and presenter
 * from the graph. These methods are unscoped, so the factory and the adapter each receive their
 * own presenter instance.
 */
package unnamed

import dagger.Module
import android.content.Context

import androidx.lifecycle.ViewModelProvider
import dagger.Provides

@Module
class MarketModule {

    @Provides
    fun createMarketViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): LadderPresenter {
        return LadderPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun createViewModelFactory(marketViewModel: LadderPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(marketViewModel)
    }

    @Provides
    fun createLadderAdapter(context: Context, ladderFragment: LadderFragment, ladderViewModel: LadderPresenter): LadderAdapter {
        return LadderAdapter(ArrayList(), context, ladderFragment, ladderViewModel)
    }

}
