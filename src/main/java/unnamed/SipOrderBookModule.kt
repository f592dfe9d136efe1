package unnamed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Builds the SIP order book presenter, its factory, layout manager and adapter.
 */
class SipOrderBookModule {

    fun provideSipOrderBookViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): SipOrderPresenter {
        return SipOrderPresenter(dataManager, schedulerProvider)
    }

    fun provideSipOrderBookFactory(sipOrderBookViewModel: SipOrderPresenter): ViewModelFactory? {
        // Wraps the one presenter instance, so the factory always hands out that same object.
        return ViewModelFactory(sipOrderBookViewModel)
    }

    fun provideLinearLayoutManager(fragment: SipOrderBookFragment): LinearLayoutManager? {
        return LinearLayoutManager(fragment.activity)
    }

    fun provideSipOrderBookAdapter(context: Context, sipOrderBookViewModel: SipOrderPresenter): SipOrderAdapter {
        // The adapter starts with an empty list and is filled later through the presenter.
        return SipOrderAdapter( ArrayList(), context, sipOrderBookViewModel)
    }
}
