package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider

/**
 * Factory functions wiring the positions presenter, view-model factory and adapter.
 */
class PositionsModule {

    fun providePositionsViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): PositionPresenter {
        return PositionPresenter(
            dataManager,
            schedulerProvider
        )
    }

    fun provideViewModelFactory(positionsViewModel: PositionPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(positionsViewModel)
    }

    /**
     * The parameter named childPositionExpandableAdapter is the presenter passed to the adapter.
     */
    fun providePositionsAdapter(
        childPositionExpandableAdapter: PositionPresenter,
        context: Context
    ): ChildPositionAdapter {
        return ChildPositionAdapter(
            childPositionExpandableAdapter,
            context
        )
    }

}
