/*
 * A Dagger module that builds PeerComparisonViewModel from DataManager and SchedulerProvider, then
 * wraps that instance in a ViewModelFactory as the factory binding.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class PeerComparisonModule {

    @Provides
    fun createViewModel(dataManager:DataManager, schedulerProvider: SchedulerProvider): PeerComparisonViewModel {
        return PeerComparisonViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun createFactory(peerComparisonViewModel: PeerComparisonViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(peerComparisonViewModel)
    }
}
