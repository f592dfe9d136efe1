/*
 * Dagger module for the order history screen. It builds an OrderHistoryPresenter from the market
 * data service and scheduler provider, and passes a presenter to both the ViewModelFactory and the
 * OrderHistoryAdapter. It also supplies a LinearLayoutManager tied to the fragment. No method is
 * scoped, so each request runs the provider again.
 */
package unnamed

import dagger.Module
import dagger.Provides
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

@Module
class OrderHistoryModule {

    @Provides
    fun provideOrderHistoryViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): OrderHistoryPresenter {
        return OrderHistoryPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(viewModel: OrderHistoryPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(viewModel)
    }

    /**
     * Takes its context from the fragment through getActivity().
     */
    @Provides
    fun provideLayoutManager(fragment: OrderHistoryFragment): LinearLayoutManager {
        // getActivity() is null when the fragment is not attached, so this must be called after
        // attachment.
        return LinearLayoutManager(fragment.getActivity())
    }

    @Provides
    fun provideOrderHistoryAdapter(
        context: Context,
        orderHistoryViewModel: OrderHistoryPresenter
    ): OrderHistoryAdapter {
        // The adapter starts with an empty list.
        return OrderHistoryAdapter(
            ArrayList(),
            context,
            orderHistoryViewModel
        )
    }

}
