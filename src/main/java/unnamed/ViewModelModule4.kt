/*
 * Provides an OrderPresenter built from the data manager and scheduler provider, created anew on
 * each request.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class ViewModelModule4 {

    @Provides
    fun provideViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): OrderPresenter {
        return OrderPresenter(dataManager, schedulerProvider)
    }
}
