/*
 * Adds only a private observable list and a private live data to BaseViewModel, with Any as its
 * view type.
 */
package unnamed

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData

class DefaultPresenter(dataManager: DataManager, schedulerProvider: SchedulerProvider)
    : BaseViewModel<Any>(dataManager, schedulerProvider) {

    private val items = ObservableArrayList<Any>()
    private val liveData = MutableLiveData<Any>()
}
