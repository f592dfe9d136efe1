/*
 * Dagger module for the message screen. It builds a MessageViewModel from the market data service
 * and scheduler provider, a ViewModelProvider.Factory wrapping a view model, a list layout manager
 * using the fragment's context, and an adapter that starts with an empty list.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.Module
import dagger.Provides

@Module
class ExchangeMessageModule {

    /**
     * Unscoped, so every injection point that asks for MessageViewModel gets a new instance; the
     * factory and the adapter do not share one.
     */
    @Provides
    fun provideExchangeMessageViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): MessageViewModel {
        return MessageViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(exchangeMessageViewModel: MessageViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(exchangeMessageViewModel)
    }

    @Provides
    fun provideLayoutManager(fragment: ExchangeMessageFragment): LinearLayoutManager {
        // requireContext throws IllegalStateException if the fragment is not attached yet.
        return LinearLayoutManager(fragment.requireContext())
    }

    @Provides
    fun provideAdapter(context: Context, exchangeMessageViewModel: MessageViewModel): MessageListAdapter {
        return MessageListAdapter(ArrayList(), context, exchangeMessageViewModel)
    }

}
