/*
 * Shows the default settings screen inside MainActivity. It injects DefaultSettingViewModel, hands
 * it to the base fragment through createViewModel and attaches itself to it in onViewCreated. On
 * start it rearranges the activity's toolbars and header icons, sets the title and builds the
 * settings list from the session's segment names; on resume it adjusts the header icons again.
 * Because onStart runs before onResume, the watchlist-setting icon hidden in onStart ends up
 * visible.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

class DefaultSettingFragment : BaseFragment<DefaultSettingFragmentBinding,DefaultSettingViewModel>() {
    /**
     * Must be injected before onViewCreated, because createViewModel reads this lateinit field and
     * reading it unset throws.
     */
    @Inject
    lateinit var defaultSettingViewModel: DefaultSettingViewModel
    private var defaultSettingAdapter: DefaultSettingAdapter? = null

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).findViewById<View>(ViewIds.layoutNotification).visibility = View.GONE
        (activity as MainActivity).findViewById<View>(ViewIds.icon_watchlist_setting).visibility = View.VISIBLE
        (activity as MainActivity).findViewById<View>(ViewIds.icon_search).visibility = View.GONE
    }

    /**
     * The list is built only for a non-guest session; for a guest no adapter is set, so the list
     * stays empty. The adapter gets the segment names from SessionConfig and the view model.
     */
    private fun setupRecyclerView() {
        try {
            val segmentNames: ArrayList<String> = SessionConfig.getSegmentNames()
            val nsecmProductType = DefaultSettingAdapter.nsecmProductType
            if (defaultSettingViewModel.isNotGuest()) {
                defaultSettingAdapter = DefaultSettingAdapter(getContext(), segmentNames, defaultSettingViewModel)
                val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.defaultSettingRecyclerView)
                recyclerView.layoutManager = LinearLayoutManager(activity)
                requireView().findViewById<RecyclerView>(ViewIds.defaultSettingRecyclerView).setItemAnimator(DefaultItemAnimator())
                requireView().findViewById<RecyclerView>(ViewIds.defaultSettingRecyclerView).setAdapter(defaultSettingAdapter)
            }
        } catch (e: Exception) {
            // Any failure, such as requireView throwing because the view does not exist yet, is
            // printed and the screen is left without a list.
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onStart() {
        super.onStart()
        // Views are looked up on the host activity. If any step throws, including a missing
        // notification layout or watchlist icon under !!, the catch prints it and the title and
        // list setup below are skipped.
        try {
            activity?.findViewById<TabLayout>(ViewIds.tab_layout_dashboard)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(ViewIds.toolbar)?.visibility = View.VISIBLE
            activity?.findViewById<ConstraintLayout>(ViewIds.constraintLayoutOfMainToolbar)?.visibility = View.VISIBLE
            activity?.findViewById<ConstraintLayout>(ViewIds.constraintLayoutOfCustomToolbar)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(ViewIds.toolbarBasic)?.visibility = View.GONE
            activity?.findViewById<ConstraintLayout>(ViewIds.layoutNotification)!!.visibility = View.GONE
            activity?.findViewById<IconTextView>(ViewIds.icon_watchlist_setting)!!.visibility = View.GONE
            val title: String = resources.getString(R.string.defaultSetting)
            ToolbarTitleHelper.setToolbarTitle(title, activity)
            // This runs on every start, so returning to the screen builds a fresh adapter for a
            // non-guest session.
            setupRecyclerView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = createViewModel();
        viewModel.attachView(this)
    }

    companion object {}

    override fun getLayoutId(): Int = R.layout.fragment_default_setting

    override fun createViewModel(): DefaultSettingViewModel {
        return defaultSettingViewModel
    }

    override fun getBindingVariable(): Int {
        return 22
    }
}
