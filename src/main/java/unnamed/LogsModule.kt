package unnamed

import dagger.Module
import dagger.Provides
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

@Module
class LogsModule {

    @Provides
    fun provideLogsViewModel(
        dataManager : DataManager,
        schedulerProvider: SchedulerProvider
    ): LogsViewModel {

        return LogsViewModel(
            dataManager,
            schedulerProvider
        )
    }

    @Provides
    fun provideLogsDelegate(logsViewModel: LogsViewModel):ViewModelFactory {

        return ViewModelFactory(logsViewModel)
    }

    @Provides
    fun provideLinearLayoutManager(fragment: LogsFragment): LinearLayoutManager {
      return LinearLayoutManager(fragment.activity)
    }

    @Provides
    fun provideLogsAdapter(context : Context,logsViewModel: LogsViewModel): LogsAdapter {
        return LogsAdapter(ArrayList(), context, logsViewModel)
    }
}
