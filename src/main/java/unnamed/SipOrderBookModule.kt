/*
 * Dagger module for the SIP order book screen. It builds SipOrderBookViewModel from the market
 * data service and schedulers, and wraps the supplied view model in a ViewModelFactory. It also
 * makes a LinearLayoutManager from the fragment's host activity and creates SipOrderAdapter with
 * an empty list, a Context and the view model.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

@Module
class SipOrderBookModule {

    @Provides
    fun provideSipOrderBookViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): SipOrderBookViewModel {
        return SipOrderBookViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideSipOrderBookFactory(sipOrderBookViewModel: SipOrderBookViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(sipOrderBookViewModel)
    }

    @Provides
    fun provideLinearLayoutManager(fragment: SipOrderBookFragment): LinearLayoutManager {
        return LinearLayoutManager(fragment.activity)
    }

    @Provides
    fun provideSipOrderBookAdapter(context: Context, sipOrderBookViewModel: SipOrderBookViewModel): SipOrderAdapter {
        return SipOrderAdapter( ArrayList(), context, sipOrderBookViewModel)
    }
}
