/*
 * Dagger module that builds an IndicesViewModel from the market data service and scheduler
 * provider, wraps a view model in a ViewModelFactory, and hands one to a MarketIndicesAdapter that
 * starts with an empty string and an empty list.
 */
package unnamed

import dagger.Module
import dagger.Provides
import android.content.Context
import androidx.lifecycle.ViewModelProvider

@Module
class IndicesModule3 {
    @Provides
    fun createIndicesViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): IndicesViewModel {
        return IndicesViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideIndicesViewFactory(indicesViewModel: IndicesViewModel):
            ViewModelProvider.Factory {
        return ViewModelFactory(indicesViewModel)
    }

    @Provides
    fun provideIndicesTicker(context: Context, indicesViewModel: IndicesViewModel): MarketIndicesAdapter {
        return MarketIndicesAdapter(String(), context, ArrayList(), indicesViewModel)
    }
}
