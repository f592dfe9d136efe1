/*
 * Dagger module that builds a StatusViewModel from its data and scheduler dependencies and wraps
 * it in a ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class StatusViewModelProvider {
    @Provides
    fun createStatusViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): StatusViewModel =
            StatusViewModel(dataManager, schedulerProvider)


    /**
     * The factory is built around the StatusViewModel that Dagger provides through the method
     * above.
     */
    @Provides
    fun createViewModelFactory(viewModel: StatusViewModel): ViewModelProvider.Factory =
            ViewModelFactory(viewModel)

}
