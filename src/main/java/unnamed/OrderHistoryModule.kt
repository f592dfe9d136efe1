package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

class OrderHistoryModule {

    /**
     * Each call builds a new presenter, so the factory and adapter must receive the same instance
     * to share state.
     */
    fun provideOrderHistoryViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): OrderHistoryPresenter {
        return OrderHistoryPresenter(dataManager, schedulerProvider)
    }

    fun provideViewModelFactory(viewModel: OrderHistoryPresenter): ViewModelProvider.Factory {
        return GenericViewModelFactory(viewModel)
    }

    /**
     * Takes its context from the fragment through getActivity().
     */
    fun provideLayoutManager(fragment: OrderHistoryFragment): LinearLayoutManager {
        return LinearLayoutManager(fragment.getActivity())
    }

    /**
     * The adapter starts with an empty list and is filled later.
     */
    fun provideOrderHistoryAdapter(
        context: Context,
        orderHistoryViewModel: OrderHistoryPresenter
    ): OrderHistoryAdapter {
        return OrderHistoryAdapter(
            ArrayList(),
            context,
            orderHistoryViewModel
        )
    }

}
