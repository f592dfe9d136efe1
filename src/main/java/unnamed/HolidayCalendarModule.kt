/*
 * Supplies the holiday calendar's Dagger bindings: a HolidayPresenter built from the data service
 * and scheduler provider, a ViewModelFactory wrapping that presenter, and a ContextListAdapter
 * that starts with an empty list. None is scoped, so each injection builds a new instance.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class HolidayCalendarModule {

    @Provides
    fun provideHolidayCalendarViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): HolidayPresenter {
        return HolidayPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun provideHolidayCalendarFactory(holidayCalendarViewModel: HolidayPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(
            holidayCalendarViewModel
        )
    }

    @Provides
    fun provideContextListAdapter(context: Context): ContextListAdapter {
        return ContextListAdapter(
            ArrayList(),
            context
        )
    }
}
