package unnamed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class LogsModule {

    fun provideLogsViewModel(
        dataManager : DataManager,
        schedulerProvider: SchedulerProvider
    ): LogsViewModel {

        return LogsViewModel(
            dataManager,
            schedulerProvider
        )
    }

    fun provideLogsDelegate(logsViewModel: LogsViewModel):ViewModelFactory {

        return ViewModelFactory(logsViewModel)
    }

    fun provideLinearLayoutManager(fragment: LogsFragment): LinearLayoutManager {
      return LinearLayoutManager(fragment.activity)
    }

    fun provideLogsAdapter(context : Context,logsViewModel: LogsViewModel): LogsAdapter {
        return LogsAdapter(ArrayList(), context, logsViewModel)
    }
}
