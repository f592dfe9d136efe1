/*
 * Builds the scanner screen. When its view is created, it adjusts the host activity's toolbars and
 * reads the scanner types from SessionConfig. If there are any, it turns them into display
 * categories shown in a two-column grid; otherwise it shows a no-data view. addScannerCategories
 * fills the categories list from the string filters and exchange-segment checks, and
 * setupRecyclerView hands that list and the view model to ScannerAdapter. The view model comes
 * from createViewModel and must be assigned before onViewCreated uses it.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.zbra.androidlinq.Linq
import com.ssbpl.xts.R
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

class ScannerFragment : BaseFragment<FragmentScannerBinding, ScannerViewModel>() {
    /**
     * Assigned only in createViewModel; because it is lateinit, reading it before then throws.
     */
    private lateinit var scannerViewModel: ScannerViewModel

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Created only in setupRecyclerView, so on the no-data path it stays uninitialised and reading
     * it throws.
     */
    lateinit var scannerAdapter: ScannerAdapter
    /**
     * Display titles built by addScannerCategories and passed to the adapter; their order follows
     * the order of the checks, not the order of the input list.
     */
    private var categories: ArrayList<String> = ArrayList()

    companion object {

    }
    /**
     * Reapplied on every resume, not only when the view is created, so the main toolbar is visible
     * and the basic toolbar hidden whenever this screen returns.
     */
    override fun onResume() {
        super.onResume()

        activity?.findViewById<Toolbar>(ViewIds.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(ViewIds.toolbarBasic)?.visibility = View.GONE
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This call sits outside the try block, so a failure here is not caught below.
        scannerViewModel.attachView(this@ScannerFragment)
        // Any failure in this block is caught and only printed, leaving the screen partly set up.
        // Examples are the host not being a MainActivity or a view id that its layout lacks.
        try {
            activity?.findViewById<DynamicWidthSpinner>(ViewIds.marketSpinner)?.setVisibility(View.GONE)
            val toolbar =
                (context as MainActivity).findViewById<Toolbar>(ViewIds.toolbar)
            toolbar.visibility = View.VISIBLE
            val layoutNotification =
                (activity as MainActivity).findViewById<ConstraintLayout>(ViewIds.layoutNotification)
            layoutNotification.visibility = View.GONE
            val iconWatchlistSetting =
                (activity as MainActivity).findViewById<IconTextView>(ViewIds.icon_watchlist_setting)
            iconWatchlistSetting.visibility = View.GONE
            activity?.findViewById<ConstraintLayout>(ViewIds.constraintLayoutOfMainToolbar)?.visibility = View.VISIBLE
            activity?.findViewById<ConstraintLayout>(ViewIds.constraintLayoutOfCustomToolbar)?.visibility = View.GONE
            var string = resources.getString(R.string.scanner)
            ToolbarTitleHelper.setToolbarTitle(string, activity)
            // Each entry is a scanner type name; the filter objects test these names for
            // substrings.
            val scannerTypes : List<String> = SessionConfig.getScannerTypes()
            // Check if the list is not empty
            if (scannerTypes.isNotEmpty() == true) {
                // The list is shown before categories are built. setupRecyclerView must run after
                // addScannerCategories because the adapter is given the filled categories list.
                showRecyclerView()
                addScannerCategories(scannerTypes)
                setupRecyclerView()
            } else {
                // Handle the case when the scannerTypes list is empty
                showNoDataView()
            }

        } catch (e: Exception) {
            // The fragment stays open after a failure; the printed stack trace is the only record
            // of it.
            e.printStackTrace()
        }
    }

    /**
     * Maps raw scanner type names to display titles. A title is added only when at least one name
     * matches its filter and the session has at least one of the listed exchange segment codes.
     * Example: names [topgainer, VolumeShocker] with only segment 1 give [Top Gainers/Losers,
     * Volume Shocker]. With only segment 2 they give [Top Gainers/Losers] alone, since Volume
     * Shocker needs segment 1 or 11.
     */
    private fun addScannerCategories(list : List<String>) {
        // Cleared first so a repeated call does not append duplicate titles.
        categories.clear()
        // Each filtered list is used only to test whether it is empty; the cast assumes Linq
        // returns an ArrayList.
        val topLoserList = Linq.from(list).where(TopGainerLoserFilter).toList() as ArrayList<String>
        // This title needs any of segments 2, 3, 51, 1 or 11; every later check uses either this
        // same set or only 1 and 11.
        if (!topLoserList.isEmpty() && (SessionConfig.hasExchangeSegment("2") || SessionConfig.hasExchangeSegment(
                "3"
            ) || SessionConfig.hasExchangeSegment("51") || SessionConfig.hasExchangeSegment(
                "1"
            ) || SessionConfig.hasExchangeSegment("11"))
        ) {
            categories.add("Top Gainers/Losers")
        }
        val circuitBreakerList = Linq.from(list).where(CircuitBreakerFilter).toList() as ArrayList<String>
        if (!circuitBreakerList.isEmpty() && (SessionConfig.hasExchangeSegment("2") || SessionConfig.hasExchangeSegment(
                "3"
            ) || SessionConfig.hasExchangeSegment(
                "51"
            ) || SessionConfig.hasExchangeSegment("1") || SessionConfig.hasExchangeSegment("11"))
        ) {
            categories.add("Circuit Breaker")
        }
        val openEqualList = Linq.from(list).where(OpenEqualFilter).toList() as ArrayList<String>
        // Open equal, near 52-week, breach, resistance and support, volume shocker, spread change
        // and build up titles need segment 1 or 11.
        if (!openEqualList.isEmpty() && (SessionConfig.hasExchangeSegment("1") || SessionConfig.hasExchangeSegment(
                "11"
            ))
        ) {
            categories.add("Open = High/Low")
        }
        // Reuses the circuit breaker match and the same segment test, so this title appears
        // exactly when Circuit Breaker does.
        if (!circuitBreakerList.isEmpty() && (SessionConfig.hasExchangeSegment("2") || SessionConfig.hasExchangeSegment(
                "3"
            ) || SessionConfig.hasExchangeSegment(
                "51"
            ) || SessionConfig.hasExchangeSegment("1") || SessionConfig.hasExchangeSegment("11"))
        ) {
            categories.add("Near Circuit Breaker")
        }
        val recoveryFallList = Linq.from(list).where(IntradayRecoveryFilter).toList() as ArrayList<String>
        if (!recoveryFallList.isEmpty() && (SessionConfig.hasExchangeSegment("2") || SessionConfig.hasExchangeSegment(
                "3"
            ) || SessionConfig.hasExchangeSegment(
                "51"
            ) || SessionConfig.hasExchangeSegment("1") || SessionConfig.hasExchangeSegment("11"))
        ) {
            categories.add("Intraday Recovery/Fall")
        }
        val riseAndFallList = Linq.from(list).where(RiseAndFallFilter).toList() as ArrayList<String>
        if (!riseAndFallList.isEmpty() && (SessionConfig.hasExchangeSegment("2") || SessionConfig.hasExchangeSegment(
                "3"
            ) || SessionConfig.hasExchangeSegment(
                "51"
            ) || SessionConfig.hasExchangeSegment("1") || SessionConfig.hasExchangeSegment("11"))
        ) {
            categories.add("Rise/Fall")
        }
        val near52WeekList = Linq.from(list).where(Near52WeekFilter).toList() as ArrayList<String>
        if (!near52WeekList.isEmpty() && (SessionConfig.hasExchangeSegment("1") || SessionConfig.hasExchangeSegment(
                "11"
            ))
        ) {
            categories.add("Near 52W High/Low")
        }
        val highLowBreachList = Linq.from(list).where(HighLowBreachFilter).toList() as ArrayList<String>
        if (!highLowBreachList.isEmpty() && (SessionConfig.hasExchangeSegment("1") || SessionConfig.hasExchangeSegment(
                "11"
            ))
        ) {
            categories.add("High/Low Breach")
        }
        val resistanceSupportList = Linq.from(list).where(ResistanceSupportFilter).toList() as ArrayList<String>
        if (!resistanceSupportList.isEmpty() && (SessionConfig.hasExchangeSegment("1") || SessionConfig.hasExchangeSegment(
                "11"
            ))
        ) {
            categories.add("Resistance & Support")
        }
        val volumeShockerList = Linq.from(list).where(VolumeShockerFilter).toList() as ArrayList<String>
        if (!volumeShockerList.isEmpty() && (SessionConfig.hasExchangeSegment("1") || SessionConfig.hasExchangeSegment(
                "11"
            ))
        ) {
            categories.add("Volume Shocker")
        }
        val spreadChangeList = Linq.from(list).where(SpreadChangeFilter).toList() as ArrayList<String>
        if (!spreadChangeList.isEmpty() && (SessionConfig.hasExchangeSegment("1") || SessionConfig.hasExchangeSegment(
                "11"
            ))
        ) {
            categories.add("Spread Change")
        }
        val highLowBuildUpList = Linq.from(list).where(HighLowBuildUpFilter)
            .toList() as ArrayList<String>
        if (!highLowBuildUpList.isEmpty() && (SessionConfig.hasExchangeSegment("1") || SessionConfig.hasExchangeSegment(
                "11"
            ))
        ) {
            categories.add("High/Low Build Up")
        }
    }


    /**
     * Shows the list and hides the no-data layout. The safe calls do nothing when the fragment has
     * no view.
     */
    private fun showRecyclerView() {
        view?.findViewById<ConstraintLayout>(ViewIds.noDataFound)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(ViewIds.recyclerViewList)?.visibility =
            View.VISIBLE
    }

    /**
     * The reverse of showRecyclerView: the no-data layout is shown and the list hidden.
     */
    private fun showNoDataView() {
        view?.findViewById<ConstraintLayout>(ViewIds.noDataFound)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(ViewIds.recyclerViewList)?.visibility =
            View.GONE
    }

    /**
     * Builds a new adapter over the categories list and attaches it with a two-column grid. Each
     * step looks up the RecyclerView again by the same id.
     */
    private fun setupRecyclerView() {
        // context!! throws if the fragment is detached; the catch in onViewCreated absorbs the
        // error.
        scannerAdapter = ScannerAdapter(categories, scannerViewModel, context!!)
        view?.findViewById<RecyclerView>(ViewIds.recyclerViewList)
            ?.setLayoutManager(GridLayoutManager(context, 2))
        view?.findViewById<RecyclerView>(ViewIds.recyclerViewList)
            ?.setItemAnimator(DefaultItemAnimator())
        view?.findViewById<RecyclerView>(ViewIds.recyclerViewList)
            ?.setAdapter(scannerAdapter)
    }

    /**
     * Gets the view model scoped to this fragment through the injected factory and keeps it in
     * scannerViewModel for onViewCreated, so mViewModelFactory must be injected before this runs.
     */
    override fun createViewModel(): ScannerViewModel {
            scannerViewModel =
                ViewModelProviders.of(this, mViewModelFactory).get(
                    ScannerViewModel::class.java
                )
            return scannerViewModel
        }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getBindingVariable(): Int = 100

    override fun getLayoutId(): Int = R.layout.fragment_scanner
}
