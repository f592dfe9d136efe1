package unnamed

import dagger.Module
import dagger.Provides
import android.content.Context

@Module
class DayPositionModule{

    @Provides
    fun provideDayPositionViewModel(
        dataManager : DataManager,
        schedulerProvider: SchedulerProvider
    ):PositionsPresenter {

        return PositionsPresenter(dataManager,
            schedulerProvider)
    }

    @Provides
    fun provideDayPositionDelegate(dayPositionViewModel: PositionsPresenter): ViewModelFactory {

        return ViewModelFactory(dayPositionViewModel)
    }

    @Provides
    fun provideDayPositionAdapter(dayPositionViewModel: PositionsPresenter, context: Context): PositionExpandableAdapter {
        return PositionExpandableAdapter(dayPositionViewModel, context)
    }
}
