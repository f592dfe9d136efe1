/*
 * Dagger bindings for the logs screen. A presenter is built from the data manager and the
 * scheduler, and that presenter type is supplied to both the ViewModel factory and the logs
 * adapter.
 */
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
    ): LogsPresenter {

        return LogsPresenter(
            dataManager,
            schedulerProvider
        )
    }

    @Provides
    fun provideLogsDelegate(logsViewModel: LogsPresenter): androidx.lifecycle.ViewModelProvider.Factory {

        return ViewModelFactory(logsViewModel)
    }

    @Provides
    fun provideLinearLayoutManager(fragment: ListHost): LinearLayoutManager {
      // Uses the host fragment's activity as the layout manager's context.
      return LinearLayoutManager(fragment.activity)
    }

    @Provides
    fun provideLogsAdapter(context : Context,logsViewModel: LogsPresenter): LogsAdapter {
        // The adapter starts with an empty, mutable list of its own.
        return LogsAdapter(ArrayList(), context, logsViewModel)
    }
}
