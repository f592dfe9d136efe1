/*
 * Dagger module for the indices-manage screen: builds an IndexQuotesPresenter from the market data
 * service and scheduler provider, and supplies it both to a ViewModelFactory and to an
 * IndicesManageAdapter, plus a vertical list layout manager.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.Module
import dagger.Provides

/**
 * Provide dependencies to the module.
 */

@Module
class IndicesModule2 {

    @Provides
    fun createIndexQuotesPresenter(dataManager: MarketDataService,
                                             schedulerProvider: SchedulerProvider): IndexQuotesPresenter {
        return IndexQuotesPresenter(dataManager,
                schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(indicesManageViewModel: IndexQuotesPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(indicesManageViewModel)
    }

    /**
     * Reads the fragment's host activity when this is provided, so the fragment must already be
     * attached at that point.
     */
    @Provides
    fun provideLayoutManager(fragment: IndicesManageFragment): LinearLayoutManager {
        return LinearLayoutManager(fragment.activity)
    }

    /**
     * The adapter starts with a new, empty list.
     */
    @Provides
    fun provideAdapter(context: Context,
                       indicesManageViewModel: IndexQuotesPresenter
    ) = IndicesManageAdapter(ArrayList(), context, indicesManageViewModel)
}
