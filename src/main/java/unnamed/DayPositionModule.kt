/*
 * Dagger bindings for the day-position screen. One provider builds a presenter from the market
 * data service and the scheduler, and that presenter type is then handed both to a ViewModel
 * factory and to the expandable position adapter.
 */
package unnamed

import dagger.Module
import dagger.Provides
import android.content.Context
import androidx.lifecycle.ViewModelProvider

@Module
class DayPositionModule{

    @Provides
    fun provideDayPositionViewModel(
        dataManager : MarketDataService,
        schedulerProvider: SchedulerProvider
    ):PositionsPresenter {

        return PositionsPresenter(dataManager,
            schedulerProvider)
    }

    @Provides
    fun provideDayPositionDelegate(dayPositionViewModel: PositionsPresenter): ViewModelProvider.Factory {

        return ViewModelFactory(dayPositionViewModel)
    }

    @Provides
    fun provideDayPositionAdapter(dayPositionViewModel: PositionsPresenter, context: Context): PositionExpandableAdapter {
        // The adapter needs the presenter and a Context supplied by the enclosing component.
        return PositionExpandableAdapter(dayPositionViewModel, context)
    }
}
