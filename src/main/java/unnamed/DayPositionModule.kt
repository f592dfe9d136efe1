package unnamed

import android.content.Context

class DayPositionModule{

    fun provideDayPositionViewModel(
        dataManager : DataManager,
        schedulerProvider: SchedulerProvider
    ):PositionsPresenter {

        return PositionsPresenter(dataManager,
            schedulerProvider)
    }

    fun provideDayPositionDelegate(dayPositionViewModel: PositionsPresenter): ViewModelFactory {

        return ViewModelFactory(dayPositionViewModel)
    }

    fun provideDayPositionAdapter(dayPositionViewModel: PositionsPresenter, context: Context): PositionExpandableAdapter {
        return PositionExpandableAdapter(dayPositionViewModel, context)
    }
}
