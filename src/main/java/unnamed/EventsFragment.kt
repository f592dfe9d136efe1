/*
 * Fragment that shows R.layout.fragment_events and, once its view exists, gets its EventsViewModel
 * from the injected factory and attaches itself to it.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.ssbpl.xts.R
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

class EventsFragment : BaseFragment<FragmentEventsBinding, EventsViewModel>() {

    /**
     * Must be set before onViewCreated, because getEventsViewModel reads it and an unset lateinit
     * property throws.
     */
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    private lateinit var eventsViewModel: EventsViewModel

    companion object

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getEventsViewModel().attach(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_events;
    }

    override fun getEventsViewModel(): EventsViewModel {
        eventsViewModel = ViewModelProviders.of(this, mViewModelFactory).get(EventsViewModel::class.java)
        return eventsViewModel

    }

    override fun getToolbarId(): Int {
        return 27
    }



}
