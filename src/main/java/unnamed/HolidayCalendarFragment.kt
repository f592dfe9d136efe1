/*
 * Shows stored holidays filtered by category. onViewCreated attaches the fragment to
 * HolidayPresenter and asks it to load from the database, and the presenter answers with
 * showHolidays, which rebuilds the category spinner. Picking a category makes the presenter send
 * that category's holidays to showFilteredHolidays, which replaces the list rows. Errors appear as
 * a snackbar.
 */
package unnamed

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import javax.inject.Inject

/**
 * Holiday calendar: the holidays stored in Room (fetched from common/holiday when none are
 * stored), one category at a time, grouped by month.
 */
class HolidayCalendarFragment : BaseFragment<FragmentHolidayCalendarBinding, HolidayPresenter>(), HolidayView {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var holidayAdapter: ContextListAdapter

    lateinit var holidayViewModel: HolidayPresenter

    /** Categories in the order the loaded holidays first name them. */
    private val categories = ArrayList<String>()

    override fun getBindingVariable(): Int = 47

    override fun getLayoutId(): Int = R.layout.fragment_holiday_calendar

    override fun createViewModel(): HolidayPresenter {
        // ViewModelProviders returns the fragment's stored instance when one exists; otherwise it
        // asks the injected factory.
        holidayViewModel = ViewModelProviders.of(this, mViewModelFactory).get(HolidayPresenter::class.java)
        return holidayViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching comes before the load so that the presenter's callbacks have a view to reach.
        holidayViewModel.attachView(this)
        // The host activity's dashboard tabs and basic toolbar are hidden and its main toolbar is
        // shown; the safe calls skip any view the activity lacks.
        activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.GONE
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE
        ToolbarTitleHelper.setToolbarTitle(resources.getString(R.string.holiday_calendar), activity)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = holidayAdapter
        holidayViewModel.loadHolidaysFromDb()
    }

    /** The categories come from the holidays themselves; the first one is shown. */
    override fun showHolidays(holidays: List<HolidayInfo>) {
        // Keeps first-appearance order without duplicates: types A, B, A, C give A, B, C.
        categories.clear()
        for (holiday in holidays) {
            if (!categories.contains(holiday.holidayType)) categories.add(holiday.holidayType)
        }
        val spinner = requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerHoliday)
        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_drop_down_item_selected, categories)
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        spinner.background?.setColorFilter(ThemeUtils.getThemeColor(requireContext(), R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position indexes categories, the same list the adapter was given.
                holidayViewModel.showCategory(categories[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // With no holidays, no category is requested and the list keeps its previous rows.
        if (categories.isNotEmpty()) holidayViewModel.showCategory(categories[0])
    }

    override fun showFilteredHolidays(holidays: List<HolidayInfo>) {
        // Cleared before adding, so the rows show only the chosen category.
        holidayAdapter.clearHolidays()
        holidayAdapter.addHolidays(holidays)
    }

    override fun showError(message: String) {
        // Does nothing when the view or its coordinator layout is gone.
        view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutHoliday)?.let {
            SnackbarHelper.showSnackbar(requireContext(), it, message)
        }
    }
}
