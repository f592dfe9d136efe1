/*
 * Dagger module for the indices screen. It builds a DetailIndicesViewModel from a DataManager and
 * a SchedulerProvider, wraps that view model in a ViewModelFactory, and builds a
 * DetailIndicesAdapter from the same view model and a Context.
 */
package unnamed

import dagger.Module
import dagger.Provides
import android.content.Context
import androidx.lifecycle.ViewModelProvider

@Module
class IndicesModule {

    @Provides
    fun indicesViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ): DetailIndicesViewModel {
        // No scope annotation is present, so Dagger calls this method again for each request.
        return DetailIndicesViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun indicesFactory(indicesViewModel: DetailIndicesViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(indicesViewModel)
    }

    @Provides
    fun detailIndicesViewModel(
        detailIndicesViewModel: DetailIndicesViewModel,
        context: Context
    ): DetailIndicesAdapter {
        return DetailIndicesAdapter(context, detailIndicesViewModel)
    }
}
