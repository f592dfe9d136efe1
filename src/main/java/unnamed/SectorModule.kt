package unnamed

import android.content.Context

import java.util.ArrayList
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the sector view model, its factory and its adapter.
 */
class SectorModule {


    fun createSectorViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): MarketWatchViewModel {
        return MarketWatchViewModel(dataManager, schedulerProvider)
    }

    fun createSectorViewModelFactory(sectorViewModel: MarketWatchViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(sectorViewModel)
    }

    fun createSectorAdapter(context: Context, sectorViewModel: MarketWatchViewModel): MarketQuoteAdapter {
        // The adapter starts with an empty list; the view model argument is not passed to it.
        return MarketQuoteAdapter(context, ArrayList())
    }

}
