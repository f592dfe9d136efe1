/*
 * Presents a market-scanner screen whose kind is picked by the "Scanner Heading" argument, with
 * one ScannerListFragment page per sub-list (for example Gainers and Losers). On view creation the
 * fragment attaches itself to ScannerGroupPresenter2 and asks it to load scanner groups; results
 * arrive through the PositionUpdateListener callbacks, where onCacheUpdated stores per-exchange
 * group lists on the presenter and starts the build chain populateScannerTypes →
 * setupScannerTypeSpinner → setupTabLayout → setupFragmentAdapter. That order matters because the
 * pager pages read the type spinner's current item. After setup, the segment, type and group
 * spinners, the circuit checkbox and tab changes all funnel into applyScannerSelection, which
 * passes exchangeCode, a filter and a group to the page on screen and relabels the shared column
 * header.
 */
package unnamed

import android.app.AlertDialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

class ScannerTabsFragment : BaseFragment<ScannerTabsBinding, ScannerGroupPresenter2>(),
    PositionUpdateListener {

    /**
     * Child list fragments, one per page. setupFragmentAdapter creates each one only the first
     * time its heading needs it and afterwards only replaces its arguments, so rebuilding the tabs
     * reuses the same instances.
     */
    var week52HighFragment: ScannerListFragment? = null
    var week52LowFragment: ScannerListFragment? = null
    var breachHighFragment: ScannerListFragment? = null
    var breachLowFragment: ScannerListFragment? = null
    var pivotFragment: ScannerListFragment? = null
    var resistance1Fragment: ScannerListFragment? = null
    var resistance2Fragment: ScannerListFragment? = null
    var resistance3Fragment: ScannerListFragment? = null
    var support1Fragment: ScannerListFragment? = null
    var support2Fragment: ScannerListFragment? = null
    var support3Fragment: ScannerListFragment? = null
    var shockerUnusualFragment: ScannerListFragment? = null
    var shockerPotentialFragment: ScannerListFragment? = null
    var spreadLongFragment: ScannerListFragment? = null
    var spreadShortFragment: ScannerListFragment? = null
    var buildUpHighFragment: ScannerListFragment? = null
    var buildUpLowFragment: ScannerListFragment? = null

    /**
     * Assigned only in createViewModel; onViewCreated, onCacheUpdated and the segment listener
     * read it, so they depend on createViewModel having run first.
     */
    lateinit var scannerTabsViewModel: ScannerGroupPresenter2
    /**
     * The factory must be injected before createViewModel runs, because ViewModelProviders uses it
     * to build the presenter.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Null until setupTabLayout finds the pager in the binding, so onPositionUpdated's null-safe
     * call has no effect before the first tab setup.
     */
    var viewPager: ViewPager? = null
    /**
     * The key every `when` in this class switches on. It stays null when the fragment has no
     * arguments; then no heading branch matches, the pager gets an empty adapter and the segment
     * list holds only the entries added outside the heading checks.
     */
    private var scannerHeading: String? = null
    private var savedState: Bundle? = null
    /**
     * Counts scannerTypeListener callbacks. The first one is the spinner's own initial selection
     * after its adapter is set, and the listener uses this count to skip applying that one.
     */
    private var selectionCount: Int = 0
    /**
     * True while "Volume" is the chosen type for Top Gainers/Losers. In that mode setupTabLayout
     * and setupFragmentAdapter build a single Gainers page instead of Gainers and Losers.
     */
    private var volumeSelected: Boolean = false

    // Per-tab fragments
    private var gainersFragment: ScannerListFragment? = null
    private var losersFragment: ScannerListFragment? = null
    private var circuitUpperFragment: ScannerListFragment? = null
    private var circuitLowerFragment: ScannerListFragment? = null
    private var volUpPriceUpFragment: ScannerListFragment? = null
    private var volUpPriceDownFragment: ScannerListFragment? = null
    private var openHighFragment: ScannerListFragment? = null
    private var openLowFragment: ScannerListFragment? = null
    private var recoveryFragment: ScannerListFragment? = null
    private var fallFragment: ScannerListFragment? = null
    private var nearCircuitUpperFragment: ScannerListFragment? = null
    private var nearCircuitLowerFragment: ScannerListFragment? = null
    /**
     * Starts at 1, the same code the segment listener gives "NSECM". It is rewritten on each
     * segment choice and goes to every child as the "EXCHANGE" argument and as the first
     * applySelection argument.
     */
    var exchangeCode: Int = 1

    override fun getLayoutId(): Int = R.layout.fragment_scanner_tabs

    /**
     * ViewModelProviders.of(this, ...) scopes the presenter to this fragment, so the same instance
     * is returned across configuration changes. The result is also kept in scannerTabsViewModel
     * for the callbacks.
     */
    override fun createViewModel(): ScannerGroupPresenter2 {
        scannerTabsViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ScannerGroupPresenter2::class.java)
        return scannerTabsViewModel
    }

    override fun getBindingVariable(): Int = 99

    /**
     * attachView runs before initFromArguments so the presenter already has this fragment as its
     * listener when initFromArguments calls loadScannerGroups.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scannerTabsViewModel.attachView(this)
        savedState = savedInstanceState
        initFromArguments()
    }

    /**
     * Reads the heading, swaps the activity chrome to the plain toolbar titled with that heading,
     * then asks the presenter for scanner groups. Everything is inside one try block. If the
     * activity is not a MainActivity or the context is gone, the exception is printed and
     * loadScannerGroups is skipped, so the screen is never populated.
     */
    private fun initFromArguments() {
        try {
            val bundle = arguments
            if (bundle != null) {
                // Uses the same "Scanner Heading" key that setupFragmentAdapter writes into every
                // child's bundle.
                scannerHeading = bundle.getString("Scanner Heading")
                // The activity's dashboard tabs and main toolbar are hidden while this screen is
                // shown, and onPause puts them back.
                activity?.findViewById<TabLayout>(
                    R.id.tab_layout_dashboard
                )?.visibility = View.GONE
                activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
                // The info icon shown here gets its click handler later, in populateScannerTypes.
                activity?.findViewById<ImageView>(R.id.infoIcon)?.visibility = View.VISIBLE
                activity?.findViewById<Toolbar>(
                    R.id.toolbarBasic
                )?.visibility = View.VISIBLE
                (activity as MainActivity).setSupportActionBar(
                    (activity as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic)
                )
                // After setSupportActionBar, supportActionBar wraps toolbarBasic, so the up arrow
                // is enabled on that toolbar rather than on the dashboard one.
                val actionBar = (activity as MainActivity).supportActionBar
                actionBar?.setDisplayHomeAsUpEnabled(true)
                // The icon comes from ThemeUtils with context!!. A detached fragment makes this
                // throw, and the surrounding catch handles it.
                activity?.findViewById<Toolbar>(
                    R.id.toolbarBasic
                )?.setNavigationIcon(ThemeUtils.getNavigationIcon(context!!))
                // With a null heading TextView shows an empty title.
                activity?.findViewById<TextView>(
                    R.id.toolbar_title_basic
                )?.text = scannerHeading
            }
            // Runs whether or not arguments were present; only an exception earlier in the try
            // block prevents it.
            scannerTabsViewModel.loadScannerGroups()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the plain toolbar set up in initFromArguments again when returning to this screen.
     * onPause restores the dashboard toolbar and tabs hidden there.
     */
    override fun onResume() {
        super.onResume()
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.VISIBLE
        activity?.findViewById<ImageView>(R.id.infoIcon)?.visibility = View.VISIBLE
        activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.GONE
    }

    /**
     * Undoes the visibility changes made in onResume and initFromArguments, so each pause and
     * resume toggles the dashboard toolbar, its tabs and the info icon between the two states.
     */
    override fun onPause() {
        super.onPause()
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.infoIcon)?.visibility = View.GONE
        activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.VISIBLE
    }

    // ------------------------------------------------------------------
    // Scanner tab setup
    // ------------------------------------------------------------------

    private fun setupTabLayout() {
        // Called from setupScannerTypeSpinner and again whenever volume mode switches on or off.
        // Each call makes the pager visible and gives it a fresh adapter before the tabs are
        // linked.
        viewPager = getBinding().root.findViewById<ViewPager>(R.id.viewPagerScannerTab) as ViewPager
        viewPager?.visibility = View.VISIBLE
        setupFragmentAdapter()

        // In volume mode only a Gainers tab is added, matching the single page
        // setupFragmentAdapter builds in that mode.
        if (volumeSelected) {
            getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout)
                .addTab(getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).newTab().setText("Gainers"), 0)
        } else {
            getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout)
                .addTab(getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).newTab().setText("Gainers"), 0)
            getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout)
                .addTab(getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).newTab().setText("Losers"), 1)
        }

        // Resistance & Support has seven pages in the order R3, R2, R1, P, S1, S2, S3. Item 3 is
        // therefore the pivot "P" page, which is where the pager opens.
        if (scannerHeading == "Resistance & Support") {
            getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout)
                .addTab(getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).newTab().setText("Gainers"), 2)
            getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout)
                .addTab(getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).newTab().setText("Gainers"), 3)
            getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout)
                .addTab(getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).newTab().setText("Gainers"), 4)
            getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout)
                .addTab(getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).newTab().setText("Gainers"), 5)
            getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout)
                .addTab(getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).newTab().setText("Gainers"), 6)
            viewPager!!.setCurrentItem(3)
        }

        // setupWithViewPager rebuilds the TabLayout's tabs from the adapter's page titles, so the
        // tab text shown comes from the titles given in setupFragmentAdapter.
        getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).setupWithViewPager(viewPager)

        // setOnTabSelectedListener replaces the listener set by the previous call, so repeated
        // setupTabLayout calls do not stack handlers. The handler moves the pager first and then
        // applies the selection, which reads selectedTabPosition to pick the child fragment.
        getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).setOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    viewPager!!.setCurrentItem(tab.position)
                    applyScannerSelection()
                }
                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            },
        )
    }

    /**
     * Each call first resets the shared header to its default columns (price percent, rupee label
     * and LTP shown; initial spread hidden; price-change caption), then adjusts lbl_text and
     * lbl_text2 for the current heading. The result therefore depends only on the heading and
     * `text`. `text` is shown only for Open = High/Low, Intraday Recovery/Fall and Resistance &
     * Support; for example, the P tab makes lbl_text2 read "P". An unmatched heading keeps the
     * defaults.
     */
    private fun updatePriceLabels(text: String) {
        getBinding().root.findViewById<TextView>(R.id.txtPricePercent).visibility = View.VISIBLE
        getBinding().root.findViewById<IconTextView>(R.id.lbl_rupees).visibility = View.VISIBLE
        getBinding().root.findViewById<TextView>(R.id.txtLTP).visibility = View.VISIBLE
        getBinding().root.findViewById<TextView>(R.id.txtInitialSpreach).visibility = View.GONE
        getBinding().root.findViewById<TextView>(R.id.txtPrice).text = resources.getString(R.string.price_change)

        // lbl_text is set to INVISIBLE rather than GONE in some branches, which keeps its space in
        // the header row.
        when (scannerHeading) {
            "Top Gainers/Losers" -> {
                getBinding().root.findViewById<TextView>(R.id.lbl_text).visibility = View.INVISIBLE
                getBinding().root.findViewById<TextView>(R.id.lbl_text2).visibility = View.INVISIBLE
            }
            "Rise/Fall" -> {
                getBinding().root.findViewById<TextView>(R.id.lbl_text).visibility = View.VISIBLE
                getBinding().root.findViewById<TextView>(R.id.lbl_text2).visibility = View.VISIBLE
                getBinding().root.findViewById<TextView>(R.id.lbl_text).text = resources.getString(R.string.three_day_vol_percentage_change)
                getBinding().root.findViewById<TextView>(R.id.lbl_text2).text = resources.getString(R.string.three_day_price_percentage_change)
            }
            "Circuit Breaker",
            "Near Circuit Breaker",
            "Near 52W High/Low" -> {
                getBinding().root.findViewById<TextView>(R.id.lbl_text).visibility = View.VISIBLE
                getBinding().root.findViewById<TextView>(R.id.lbl_text2).visibility = View.VISIBLE
                getBinding().root.findViewById<TextView>(R.id.lbl_text).text = resources.getString(R.string.avgPrice)
                getBinding().root.findViewById<TextView>(R.id.lbl_text2).text = resources.getString(R.string.ltt)
            }
            "Open = High/Low",
            "Intraday Recovery/Fall",
            "Resistance & Support" -> {
                getBinding().root.findViewById<TextView>(R.id.lbl_text).visibility = View.INVISIBLE
                getBinding().root.findViewById<TextView>(R.id.lbl_text2).visibility = View.VISIBLE
                getBinding().root.findViewById<TextView>(R.id.lbl_text2).text = text
            }
            "High/Low Breach" -> {
                getBinding().root.findViewById<TextView>(R.id.lbl_text).visibility = View.INVISIBLE
                getBinding().root.findViewById<TextView>(R.id.lbl_text2).visibility = View.VISIBLE
                getBinding().root.findViewById<TextView>(R.id.lbl_text2).text = resources.getString(R.string.ltt)
            }
            "Volume Shocker" -> {
                getBinding().root.findViewById<TextView>(R.id.lbl_text).visibility = View.VISIBLE
                getBinding().root.findViewById<TextView>(R.id.lbl_text2).visibility = View.VISIBLE
                getBinding().root.findViewById<TextView>(R.id.lbl_text).text = resources.getString(R.string.avgVol)
                getBinding().root.findViewById<TextView>(R.id.lbl_text2).text = resources.getString(R.string.percentage_above)
            }
            "Spread Change" -> {
                getBinding().root.findViewById<TextView>(R.id.lbl_text).visibility = View.VISIBLE
                getBinding().root.findViewById<TextView>(R.id.lbl_text2).visibility = View.VISIBLE
                // Spread Change swaps the LTP column for the initial-spread column and hides the
                // price-percent and rupee columns.
                getBinding().root.findViewById<TextView>(R.id.txtPricePercent).visibility = View.GONE
                getBinding().root.findViewById<IconTextView>(R.id.lbl_rupees).visibility = View.GONE
                getBinding().root.findViewById<TextView>(R.id.txtPrice).text = resources.getString(R.string.percentageChangeShort)
                getBinding().root.findViewById<TextView>(R.id.txtLTP).visibility = View.GONE
                getBinding().root.findViewById<TextView>(R.id.txtInitialSpreach).visibility = View.VISIBLE
                getBinding().root.findViewById<TextView>(R.id.lbl_text).text = resources.getString(R.string.change)
                getBinding().root.findViewById<TextView>(R.id.lbl_text2).text = resources.getString(R.string.currentSpread)
            }
            "High/Low Build Up" -> {
                getBinding().root.findViewById<TextView>(R.id.lbl_text).visibility = View.VISIBLE
                getBinding().root.findViewById<TextView>(R.id.lbl_text2).visibility = View.VISIBLE
                // Build Up hides price percent and rupee but keeps LTP, and relabels the price
                // column with a two-day percentage caption.
                getBinding().root.findViewById<TextView>(R.id.txtPricePercent).visibility = View.GONE
                getBinding().root.findViewById<IconTextView>(R.id.lbl_rupees).visibility = View.GONE
                getBinding().root.findViewById<TextView>(R.id.lbl_text).text = resources.getString(R.string.twoDaysOIChangeShort)
                getBinding().root.findViewById<TextView>(R.id.txtPrice).text = resources.getString(R.string.twoDaysPercentageChangeShort)
                getBinding().root.findViewById<TextView>(R.id.lbl_text2).text = resources.getString(R.string.time)
            }
        }
    }

    /**
     * Builds the exchange-segment list from SessionConfig, binds it to the segment spinner, then
     * continues to the type spinner and tabs, and wires the info dialog. A segment is listed only
     * when getExchangeSegmentSafe returns a value whose toInt() equals the code checked here. The
     * list order fixes spinner positions, and its first entry becomes the initial selection that
     * fires exchangeSegmentListener.
     */
    private fun populateScannerTypes() {
        val exchangeList = mutableListOf<String>()
        val nsecmSegment = SessionConfig.getExchangeSegmentSafe("NSECM")
        // "NSECM" is checked before any heading test, so when configured it is first in the list
        // for every heading.
        if (nsecmSegment?.toInt() == 1) exchangeList.add("NSECM")

        // "Spread Change" is absent from this list, and the later blocks only remove "BSECM" for
        // it or add "MCXFO" for Near 52W. Spread Change therefore ends with at most "NSECM".
        if (scannerHeading == "Circuit Breaker"
            || scannerHeading == "Intraday Recovery/Fall"
            || scannerHeading == "Near Circuit Breaker"
            || scannerHeading == "Rise/Fall"
            || scannerHeading == "Top Gainers/Losers"
            || scannerHeading == "Resistance & Support"
            || scannerHeading == "Open = High/Low"
            || scannerHeading == "High/Low Breach"
            || scannerHeading == "Volume Shocker"
            || scannerHeading == "Near 52W High/Low"
            || scannerHeading == "High/Low Build Up") {

            // For these two headings this branch only calls remove on a list that does not contain
            // these names, so "NSEFO" and "NSECD" are never offered for them.
            if (scannerHeading == "High/Low Build Up"
                || scannerHeading == "Near 52W High/Low") {
                val nsefoSeg = SessionConfig.getExchangeSegmentSafe("NSEFO")
                if (nsefoSeg?.toInt() == 2) exchangeList.remove("NSEFO")
                val nsecdSeg = SessionConfig.getExchangeSegmentSafe("NSECD")
                if (nsecdSeg?.toInt() == 3) exchangeList.remove("NSECD")
            } else {
                val nsefoSeg = SessionConfig.getExchangeSegmentSafe("NSEFO")
                if (nsefoSeg?.toInt() == 2) exchangeList.add("NSEFO")
                val nsecdSeg = SessionConfig.getExchangeSegmentSafe("NSECD")
                if (nsecdSeg?.toInt() == 3) exchangeList.add("NSECD")
            }

            // Adds "MCXFO" for the listed headings other than Volume Shocker. Example: Top
            // Gainers/Losers with every segment configured gives [NSECM, NSEFO, NSECD, MCXFO,
            // BSECM].
            val mcxfoSeg = SessionConfig.getExchangeSegmentSafe("MCXFO")
            if (mcxfoSeg?.toInt() == 51
                && scannerHeading != "Volume Shocker"
                && scannerHeading != "Spread Change") {
                exchangeList.add("MCXFO")
            }
        }

        // "BSECM" is appended after the other segments for every heading except High/Low Build Up
        // and Spread Change.
        val bsecmSeg = SessionConfig.getExchangeSegmentSafe("BSECM")
        if (bsecmSeg?.toInt() == 11) {
            if (scannerHeading == "High/Low Build Up"
                || scannerHeading == "Spread Change") {
                exchangeList.remove("BSECM")
            } else {
                exchangeList.add("BSECM")
            }
        }

        // Near 52W High/Low already received "MCXFO" in the block above when it is configured, and
        // the contains check keeps it from being added twice. With all segments configured the
        // list is [NSECM, MCXFO, BSECM].
        val mcxfoSeg2 = SessionConfig.getExchangeSegmentSafe("MCXFO")
        if (mcxfoSeg2?.toInt() == 51 && scannerHeading == "Near 52W High/Low") {
            if (!exchangeList.contains("MCXFO")) exchangeList.add("MCXFO")
        }

        // context!! throws if the fragment has been detached by the time the presenter's callback
        // arrives.
        val adapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected_small, exchangeList)

        getBinding().root.findViewById<DynamicWidthSpinner>(R.id.exchangeSegmentSpinner).adapter = adapter
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        // Tints the spinner's background arrow with the theme's selected-item text color, so it
        // matches the item text.
        getBinding().root.findViewById<DynamicWidthSpinner>(R.id.exchangeSegmentSpinner).background.setColorFilter(
            ThemeUtils.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor),
            PorterDuff.Mode.SRC_ATOP,
        )

        getBinding().root.findViewById<DynamicWidthSpinner>(R.id.exchangeSegmentSpinner).onItemSelectedListener = exchangeSegmentListener

        // Runs after the segment spinner is filled. The chain then builds the type spinner and the
        // tabs; setupFragmentAdapter needs the type spinner to exist first.
        setupScannerTypeSpinner()

        // The click handler is replaced on each populateScannerTypes call. Each click inflates and
        // shows a new dialog whose message depends on the heading, falling back to the top-gainers
        // text when the heading is null or unmatched.
        activity?.findViewById<ImageView>(R.id.infoIcon)?.setOnClickListener {
            var message = resources.getString(R.string.top_gainer_loser_info)
            if (scannerHeading != null) {
                when (scannerHeading) {
                    "Top Gainers/Losers" -> message = resources.getString(R.string.top_gainer_loser_info)
                    "Intraday Recovery/Fall" -> message = resources.getString(R.string.intraday_recovery_fall_info)
                    "Circuit Breaker" -> message = resources.getString(R.string.circuit_breaker_info)
                    "Near Circuit Breaker" -> message = resources.getString(R.string.near_circuit_breaker_info)
                    "Rise/Fall" -> message = resources.getString(R.string.rise_fall_info)
                    "Resistance & Support" -> message = resources.getString(R.string.resistance_and_support_info)
                    "Open = High/Low" -> message = resources.getString(R.string.open_equal_high_low_info)
                    "High/Low Breach" -> message = resources.getString(R.string.high_low_breach_info)
                    "Volume Shocker" -> message = resources.getString(R.string.volume_shocker)
                    "Near 52W High/Low" -> message = resources.getString(R.string.near_52_week_high_low_info)
                    "High/Low Build Up" -> message = resources.getString(R.string.high_low_build_up_info)
                    "Spread Change" -> message = resources.getString(R.string.spread_change_info)
                }
            }
            // Inflated with a null parent because AlertDialog.setView attaches the view itself.
            val dailog_custom = LayoutInflater.from(requireContext()).inflate(R.layout.custom_xts_dailog, null)
            val builder = AlertDialog.Builder(requireContext(), R.style.CustomAlertDialog)
            val alertDailog = builder.create()
            val txt_message = dailog_custom.findViewById<TextView>(R.id.txtMessage)
            val btn_ok = dailog_custom.findViewById<Button>(R.id.buttonOK)
            val btn_cancel = dailog_custom.findViewById<TextView>(R.id.buttonCancel)
            val btn_close = dailog_custom.findViewById<TextView>(R.id.btnClose)
            // Only the close control is left. The dialog closes through it, through the back key
            // or, once setCanceledOnTouchOutside is set, by a touch outside.
            btn_ok.visibility = View.GONE
            btn_cancel.visibility = View.GONE
            txt_message.text = message
            btn_close.setOnClickListener { alertDailog.dismiss() }
            alertDailog.setView(dailog_custom)
            alertDailog.show()
            alertDailog.setCanceledOnTouchOutside(true)
        }
    }

    /**
     * Chooses the filter options for the heading. The group spinner is shown for every heading
     * except Spread Change. Circuit headings get no options; their filter is the
     * nearCircuitBreaker checkbox instead, which gets a change listener. An empty option list
     * hides the type spinner. setupTabLayout runs last so the pages can read the type spinner's
     * first item.
     */
    private fun setupScannerTypeSpinner() {
        val scannerTypes = mutableListOf<String>()
        getBinding().root.findViewById<DynamicWidthSpinner>(R.id.exchangeGroupSpinner).visibility = View.VISIBLE

        // Headings not matched here (Rise/Fall, Open = High/Low and others) keep an empty list.
        // applyScannerSelection passes "" as the filter for them.
        when (scannerHeading) {
            "Top Gainers/Losers" -> {
                scannerTypes.add("Percentage Change")
                scannerTypes.add("Price")
                scannerTypes.add("Price Change")
                scannerTypes.add("Volume")
            }
            "Volume Shocker" -> {
                scannerTypes.add("Week")
                scannerTypes.add("Month")
            }
            "Spread Change" -> {
                getBinding().root.findViewById<DynamicWidthSpinner>(R.id.exchangeGroupSpinner).visibility = View.GONE
                scannerTypes.add("Near")
                scannerTypes.add("Next")
                scannerTypes.add("Far")
            }
            "Near Circuit Breaker" -> {
                // Toggling the checkbox re-applies the selection. applyScannerSelection sends the
                // checkbox state as the string "true" or "false" in the filter slot.
                getBinding().root.findViewById<CheckBox>(R.id.nearCircuitBreaker).setOnCheckedChangeListener(
                    object : CompoundButton.OnCheckedChangeListener {
                        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                            applyScannerSelection()
                        }
                    },
                )
            }
            "Circuit Breaker" -> {
                getBinding().root.findViewById<CheckBox>(R.id.nearCircuitBreaker).setOnCheckedChangeListener(
                    object : CompoundButton.OnCheckedChangeListener {
                        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                            applyScannerSelection()
                        }
                    },
                )
            }
            "High/Low Breach" -> {
                scannerTypes.add("1 Day")
                scannerTypes.add("1 Week")
                scannerTypes.add("2 Week")
                scannerTypes.add("1 Month")
                scannerTypes.add("2 Month")
                scannerTypes.add("3 Month")
                scannerTypes.add("52 Week")
            }
        }

        // Setting a non-empty adapter makes the Spinner select position 0, so the first option
        // becomes the current filter. That selection also triggers scannerTypeListener once, which
        // the selectionCount check handles.
        if (scannerTypes.isNotEmpty()) {
            getBinding().root.findViewById<DynamicWidthSpinner>(R.id.scannerTypeSpinner).visibility = View.VISIBLE
            val adapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected_small, scannerTypes)
            getBinding().root.findViewById<DynamicWidthSpinner>(R.id.scannerTypeSpinner).adapter = adapter
            adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
            getBinding().root.findViewById<DynamicWidthSpinner>(R.id.scannerTypeSpinner).background.setColorFilter(
                ThemeUtils.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor),
                PorterDuff.Mode.SRC_ATOP,
            )
            // The listener is attached after the adapter, but the Spinner still reports its
            // initial selection once laid out.
            getBinding().root.findViewById<DynamicWidthSpinner>(R.id.scannerTypeSpinner).onItemSelectedListener = scannerTypeListener
        } else {
            getBinding().root.findViewById<DynamicWidthSpinner>(R.id.scannerTypeSpinner).visibility = View.GONE
        }

        setupTabLayout()
    }

    /**
     * Creates a new TabsPagerAdapter on childFragmentManager on every call. It reuses the stored
     * child fragments, refreshes their arguments with the current heading, sub-heading and
     * exchangeCode, and adds them as pages. Each page title equals the "Scanner Sub Heading" value
     * in its bundle, and page order sets the tab positions that applyScannerSelection maps back to
     * fragments.
     */
    private fun setupFragmentAdapter() {
        val adapter = TabsPagerAdapter(childFragmentManager)
        when (scannerHeading) {
            "Top Gainers/Losers" -> {
                if (gainersFragment == null) gainersFragment = ScannerListFragment()
                val bundleGainers = Bundle()
                bundleGainers.putString("Scanner Heading", scannerHeading)
                bundleGainers.putString("Scanner Sub Heading", "Gainers")
                // selectedItem is read without a null check. This relies on
                // setupScannerTypeSpinner having already filled the type spinner with its four Top
                // Gainers/Losers options. Only this heading passes a "Scanner Filter" argument.
                bundleGainers.putString("Scanner Filter", getBinding().root.findViewById<DynamicWidthSpinner>(R.id.scannerTypeSpinner).selectedItem.toString())
                bundleGainers.putInt("EXCHANGE", exchangeCode)
                gainersFragment!!.arguments = bundleGainers

                if (losersFragment == null) losersFragment = ScannerListFragment()
                val bundleLosers = Bundle()
                bundleLosers.putString("Scanner Heading", scannerHeading)
                bundleLosers.putString("Scanner Sub Heading", "Losers")
                bundleLosers.putString("Scanner Filter", getBinding().root.findViewById<DynamicWidthSpinner>(R.id.scannerTypeSpinner).selectedItem.toString())
                bundleLosers.putInt("EXCHANGE", exchangeCode)
                losersFragment!!.arguments = bundleLosers

                adapter.addFragment(gainersFragment!!, "Gainers")
                // Volume mode leaves out the Losers page, so the pager has one page and tab
                // position 1 never occurs.
                if (!volumeSelected) adapter.addFragment(losersFragment!!, "Losers")
            }
            "Circuit Breaker" -> {
                if (circuitUpperFragment == null) circuitUpperFragment = ScannerListFragment()
                val bundleUp = Bundle()
                bundleUp.putString("Scanner Heading", scannerHeading)
                bundleUp.putString("Scanner Sub Heading", "Upper")
                bundleUp.putInt("EXCHANGE", exchangeCode)
                circuitUpperFragment!!.arguments = bundleUp

                if (circuitLowerFragment == null) circuitLowerFragment = ScannerListFragment()
                val bundleLow = Bundle()
                bundleLow.putString("Scanner Heading", scannerHeading)
                bundleLow.putString("Scanner Sub Heading", "Lower")
                bundleLow.putInt("EXCHANGE", exchangeCode)
                circuitLowerFragment!!.arguments = bundleLow

                adapter.addFragment(circuitUpperFragment!!, "Upper")
                adapter.addFragment(circuitLowerFragment!!, "Lower")
            }
            "Near Circuit Breaker" -> {
                if (nearCircuitUpperFragment == null) nearCircuitUpperFragment = ScannerListFragment()
                val bundleUp = Bundle()
                bundleUp.putString("Scanner Heading", scannerHeading)
                bundleUp.putString("Scanner Sub Heading", "Upper")
                bundleUp.putInt("EXCHANGE", exchangeCode)
                nearCircuitUpperFragment!!.arguments = bundleUp

                if (nearCircuitLowerFragment == null) nearCircuitLowerFragment = ScannerListFragment()
                val bundleLow = Bundle()
                bundleLow.putString("Scanner Heading", scannerHeading)
                bundleLow.putString("Scanner Sub Heading", "Lower")
                bundleLow.putInt("EXCHANGE", exchangeCode)
                nearCircuitLowerFragment!!.arguments = bundleLow

                adapter.addFragment(nearCircuitUpperFragment!!, "Upper")
                adapter.addFragment(nearCircuitLowerFragment!!, "Lower")
            }
            "Intraday Recovery/Fall" -> {
                if (recoveryFragment == null) recoveryFragment = ScannerListFragment()
                val bundleRecovery = Bundle()
                bundleRecovery.putString("Scanner Heading", scannerHeading)
                bundleRecovery.putString("Scanner Sub Heading", "Recovery")
                bundleRecovery.putInt("EXCHANGE", exchangeCode)
                recoveryFragment!!.arguments = bundleRecovery

                if (fallFragment == null) fallFragment = ScannerListFragment()
                val bundleFall = Bundle()
                bundleFall.putString("Scanner Heading", scannerHeading)
                bundleFall.putString("Scanner Sub Heading", "Fall")
                bundleFall.putInt("EXCHANGE", exchangeCode)
                fallFragment!!.arguments = bundleFall

                adapter.addFragment(recoveryFragment!!, "Recovery")
                adapter.addFragment(fallFragment!!, "Fall")
            }
            "Rise/Fall" -> {
                if (volUpPriceUpFragment == null) volUpPriceUpFragment = ScannerListFragment()
                val bundleUpUp = Bundle()
                bundleUpUp.putString("Scanner Heading", scannerHeading)
                bundleUpUp.putString("Scanner Sub Heading", "Vol up price up")
                bundleUpUp.putInt("EXCHANGE", exchangeCode)
                volUpPriceUpFragment!!.arguments = bundleUpUp

                if (volUpPriceDownFragment == null) volUpPriceDownFragment = ScannerListFragment()
                val bundleUpDown = Bundle()
                bundleUpDown.putString("Scanner Heading", scannerHeading)
                bundleUpDown.putString("Scanner Sub Heading", "Vol up price down")
                bundleUpDown.putInt("EXCHANGE", exchangeCode)
                volUpPriceDownFragment!!.arguments = bundleUpDown

                adapter.addFragment(volUpPriceUpFragment!!, "Vol up price up")
                adapter.addFragment(volUpPriceDownFragment!!, "Vol up price down")
            }
            "Open = High/Low" -> {
                if (openHighFragment == null) openHighFragment = ScannerListFragment()
                val bundleHigh = Bundle()
                bundleHigh.putString("Scanner Heading", scannerHeading)
                bundleHigh.putString("Scanner Sub Heading", "Open = High")
                bundleHigh.putInt("EXCHANGE", exchangeCode)
                openHighFragment!!.arguments = bundleHigh

                if (openLowFragment == null) openLowFragment = ScannerListFragment()
                val bundleLow = Bundle()
                bundleLow.putString("Scanner Heading", scannerHeading)
                bundleLow.putString("Scanner Sub Heading", "Open = Low")
                bundleLow.putInt("EXCHANGE", exchangeCode)
                openLowFragment!!.arguments = bundleLow

                adapter.addFragment(openHighFragment!!, "Open = High")
                adapter.addFragment(openLowFragment!!, "Open = Low")
            }
            "High/Low Breach" -> {
                if (breachHighFragment == null) breachHighFragment = ScannerListFragment()
                val bundleHigh = Bundle()
                bundleHigh.putString("Scanner Heading", scannerHeading)
                bundleHigh.putString("Scanner Sub Heading", "High")
                bundleHigh.putInt("EXCHANGE", exchangeCode)
                breachHighFragment!!.arguments = bundleHigh

                if (breachLowFragment == null) breachLowFragment = ScannerListFragment()
                val bundleLow = Bundle()
                bundleLow.putString("Scanner Heading", scannerHeading)
                bundleLow.putString("Scanner Sub Heading", "Low")
                bundleLow.putInt("EXCHANGE", exchangeCode)
                breachLowFragment!!.arguments = bundleLow

                adapter.addFragment(breachHighFragment!!, "High")
                adapter.addFragment(breachLowFragment!!, "Low")
            }
            "Resistance & Support" -> {
                // Pages are added from highest resistance down to lowest support. Position 0 is
                // R3, 3 is P and 6 is S3, the same mapping applyScannerSelection and the
                // setCurrentItem(3) call in setupTabLayout use.
                if (resistance3Fragment == null) resistance3Fragment = ScannerListFragment()
                val bundleR3 = Bundle()
                bundleR3.putString("Scanner Heading", scannerHeading)
                bundleR3.putString("Scanner Sub Heading", "R3")
                bundleR3.putInt("EXCHANGE", exchangeCode)
                resistance3Fragment!!.arguments = bundleR3

                if (resistance2Fragment == null) resistance2Fragment = ScannerListFragment()
                val bundleR2 = Bundle()
                bundleR2.putString("Scanner Heading", scannerHeading)
                bundleR2.putString("Scanner Sub Heading", "R2")
                bundleR2.putInt("EXCHANGE", exchangeCode)
                resistance2Fragment!!.arguments = bundleR2

                if (resistance1Fragment == null) resistance1Fragment = ScannerListFragment()
                val bundleR1 = Bundle()
                bundleR1.putString("Scanner Heading", scannerHeading)
                bundleR1.putString("Scanner Sub Heading", "R1")
                bundleR1.putInt("EXCHANGE", exchangeCode)
                resistance1Fragment!!.arguments = bundleR1

                if (pivotFragment == null) pivotFragment = ScannerListFragment()
                val bundlePivot = Bundle()
                bundlePivot.putString("Scanner Heading", scannerHeading)
                bundlePivot.putString("Scanner Sub Heading", "P")
                bundlePivot.putInt("EXCHANGE", exchangeCode)
                pivotFragment!!.arguments = bundlePivot

                if (support1Fragment == null) support1Fragment = ScannerListFragment()
                val bundleS1 = Bundle()
                bundleS1.putString("Scanner Heading", scannerHeading)
                bundleS1.putString("Scanner Sub Heading", "S1")
                bundleS1.putInt("EXCHANGE", exchangeCode)
                support1Fragment!!.arguments = bundleS1

                if (support2Fragment == null) support2Fragment = ScannerListFragment()
                val bundleS2 = Bundle()
                bundleS2.putString("Scanner Heading", scannerHeading)
                bundleS2.putString("Scanner Sub Heading", "S2")
                bundleS2.putInt("EXCHANGE", exchangeCode)
                support2Fragment!!.arguments = bundleS2

                if (support3Fragment == null) support3Fragment = ScannerListFragment()
                val bundleS3 = Bundle()
                bundleS3.putString("Scanner Heading", scannerHeading)
                bundleS3.putString("Scanner Sub Heading", "S3")
                bundleS3.putInt("EXCHANGE", exchangeCode)
                support3Fragment!!.arguments = bundleS3

                adapter.addFragment(resistance3Fragment!!, "R3")
                adapter.addFragment(resistance2Fragment!!, "R2")
                adapter.addFragment(resistance1Fragment!!, "R1")
                adapter.addFragment(pivotFragment!!, "P")
                adapter.addFragment(support1Fragment!!, "S1")
                adapter.addFragment(support2Fragment!!, "S2")
                adapter.addFragment(support3Fragment!!, "S3")
            }
            "Volume Shocker" -> {
                if (shockerUnusualFragment == null) shockerUnusualFragment = ScannerListFragment()
                val bundleUnusual = Bundle()
                bundleUnusual.putString("Scanner Heading", scannerHeading)
                bundleUnusual.putString("Scanner Sub Heading", "Unusual")
                bundleUnusual.putInt("EXCHANGE", exchangeCode)
                shockerUnusualFragment!!.arguments = bundleUnusual

                if (shockerPotentialFragment == null) shockerPotentialFragment = ScannerListFragment()
                val bundlePotential = Bundle()
                bundlePotential.putString("Scanner Heading", scannerHeading)
                bundlePotential.putString("Scanner Sub Heading", "Potential")
                bundlePotential.putInt("EXCHANGE", exchangeCode)
                shockerPotentialFragment!!.arguments = bundlePotential

                adapter.addFragment(shockerUnusualFragment!!, "Unusual")
                adapter.addFragment(shockerPotentialFragment!!, "Potential")
            }
            "Spread Change" -> {
                // The Near/Next/Far filter is not put into these bundles; the list receives it
                // later through applySelection.
                if (spreadLongFragment == null) spreadLongFragment = ScannerListFragment()
                val bundleLong = Bundle()
                bundleLong.putString("Scanner Heading", scannerHeading)
                bundleLong.putString("Scanner Sub Heading", "Long")
                bundleLong.putInt("EXCHANGE", exchangeCode)
                spreadLongFragment!!.arguments = bundleLong

                if (spreadShortFragment == null) spreadShortFragment = ScannerListFragment()
                val bundleShort = Bundle()
                bundleShort.putString("Scanner Heading", scannerHeading)
                bundleShort.putString("Scanner Sub Heading", "Short")
                bundleShort.putInt("EXCHANGE", exchangeCode)
                spreadShortFragment!!.arguments = bundleShort

                adapter.addFragment(spreadLongFragment!!, "Long")
                adapter.addFragment(spreadShortFragment!!, "Short")
            }
            "High/Low Build Up" -> {
                if (buildUpHighFragment == null) buildUpHighFragment = ScannerListFragment()
                val bundleHigh = Bundle()
                bundleHigh.putString("Scanner Heading", scannerHeading)
                bundleHigh.putString("Scanner Sub Heading", "High")
                bundleHigh.putInt("EXCHANGE", exchangeCode)
                buildUpHighFragment!!.arguments = bundleHigh

                if (buildUpLowFragment == null) buildUpLowFragment = ScannerListFragment()
                val bundleLow = Bundle()
                bundleLow.putString("Scanner Heading", scannerHeading)
                bundleLow.putString("Scanner Sub Heading", "Low")
                bundleLow.putInt("EXCHANGE", exchangeCode)
                buildUpLowFragment!!.arguments = bundleLow

                adapter.addFragment(buildUpHighFragment!!, "High")
                adapter.addFragment(buildUpLowFragment!!, "Low")
            }
            "Near 52W High/Low" -> {
                if (week52HighFragment == null) week52HighFragment = ScannerListFragment()
                val bundleHigh = Bundle()
                bundleHigh.putString("Scanner Heading", scannerHeading)
                bundleHigh.putString("Scanner Sub Heading", "High")
                bundleHigh.putInt("EXCHANGE", exchangeCode)
                week52HighFragment!!.arguments = bundleHigh

                if (week52LowFragment == null) week52LowFragment = ScannerListFragment()
                val bundleLow = Bundle()
                bundleLow.putString("Scanner Heading", scannerHeading)
                bundleLow.putString("Scanner Sub Heading", "Low")
                bundleLow.putInt("EXCHANGE", exchangeCode)
                week52LowFragment!!.arguments = bundleLow

                adapter.addFragment(week52HighFragment!!, "High")
                adapter.addFragment(week52LowFragment!!, "Low")
            }
        }
        // With a null or unmatched heading the adapter has no pages.
        viewPager?.adapter = adapter
    }

    /**
     * Pushes the current exchange, filter and group to the page of the selected tab and updates
     * the header labels. The group is the group spinner's item only when that spinner is visible
     * and has a selection; otherwise it is "ALL", which is always the case for Spread Change
     * because its group spinner is hidden. The filter is the type spinner text, the checkbox state
     * or "" depending on the heading. Children are called with ?. so no call is made before
     * setupFragmentAdapter has created them.
     */
    private fun applyScannerSelection() {
        val selectedGroup = if (getBinding().root.findViewById<DynamicWidthSpinner>(R.id.exchangeGroupSpinner).selectedItem != null
            && getBinding().root.findViewById<DynamicWidthSpinner>(R.id.exchangeGroupSpinner).visibility == View.VISIBLE)
            getBinding().root.findViewById<DynamicWidthSpinner>(R.id.exchangeGroupSpinner).selectedItem.toString()
        else "ALL"

        when (scannerHeading) {
            "Top Gainers/Losers" -> {
                // Position 0 is Gainers and 1 is Losers. In volume mode only position 0 exists, so
                // only gainersFragment is updated.
                if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 0) {
                    gainersFragment?.applySelection(exchangeCode, getBinding().root.findViewById<DynamicWidthSpinner>(R.id.scannerTypeSpinner).selectedItem.toString(), selectedGroup)
                } else if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 1) {
                    losersFragment?.applySelection(exchangeCode, getBinding().root.findViewById<DynamicWidthSpinner>(R.id.scannerTypeSpinner).selectedItem.toString(), selectedGroup)
                }
                updatePriceLabels("")
            }
            "Circuit Breaker" -> {
                if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 0) {
                    // Both circuit headings send the checkbox state ("true"/"false") in place of a
                    // filter name.
                    circuitUpperFragment?.applySelection(exchangeCode, getBinding().root.findViewById<CheckBox>(R.id.nearCircuitBreaker).isChecked.toString(), selectedGroup)
                } else if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 1) {
                    circuitLowerFragment?.applySelection(exchangeCode, getBinding().root.findViewById<CheckBox>(R.id.nearCircuitBreaker).isChecked.toString(), selectedGroup)
                }
                updatePriceLabels("")
            }
            "Near Circuit Breaker" -> {
                if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 0) {
                    nearCircuitUpperFragment?.applySelection(exchangeCode, getBinding().root.findViewById<CheckBox>(R.id.nearCircuitBreaker).isChecked.toString(), selectedGroup)
                } else if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 1) {
                    nearCircuitLowerFragment?.applySelection(exchangeCode, getBinding().root.findViewById<CheckBox>(R.id.nearCircuitBreaker).isChecked.toString(), selectedGroup)
                }
                updatePriceLabels("")
            }
            "Open = High/Low" -> {
                // The tab's name ("High" or "Low") becomes the lbl_text2 caption through
                // updatePriceLabels.
                if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 0) {
                    updatePriceLabels("High")
                    openHighFragment?.applySelection(exchangeCode, "", selectedGroup)
                } else if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 1) {
                    updatePriceLabels("Low")
                    openLowFragment?.applySelection(exchangeCode, "", selectedGroup)
                }
            }
            "Intraday Recovery/Fall" -> {
                // Here the caption is a localized string resource rather than the tab name.
                if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 0) {
                    val label = resources.getString(R.string.recovery_percentage)
                    updatePriceLabels(label)
                    recoveryFragment?.applySelection(exchangeCode, "", selectedGroup)
                } else if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 1) {
                    val label = resources.getString(R.string.fall_percentage)
                    updatePriceLabels(label)
                    fallFragment?.applySelection(exchangeCode, "", selectedGroup)
                }
            }
            "Rise/Fall" -> {
                if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 0) {
                    volUpPriceUpFragment?.applySelection(exchangeCode, "", selectedGroup)
                } else if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 1) {
                    volUpPriceDownFragment?.applySelection(exchangeCode, "", selectedGroup)
                }
                updatePriceLabels("")
            }
            "Near 52W High/Low" -> {
                if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 0) {
                    week52HighFragment?.applySelection(exchangeCode, "", selectedGroup)
                } else if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 1) {
                    week52LowFragment?.applySelection(exchangeCode, "", selectedGroup)
                }
                updatePriceLabels("")
            }
            "High/Low Breach" -> {
                if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 0) {
                    breachHighFragment?.applySelection(exchangeCode, getBinding().root.findViewById<DynamicWidthSpinner>(R.id.scannerTypeSpinner).selectedItem.toString(), selectedGroup)
                } else if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 1) {
                    breachLowFragment?.applySelection(exchangeCode, getBinding().root.findViewById<DynamicWidthSpinner>(R.id.scannerTypeSpinner).selectedItem.toString(), selectedGroup)
                }
                updatePriceLabels("")
            }
            "Resistance & Support" -> {
                // Positions follow the R3..S3 page order, and each tab's name is shown as the
                // lbl_text2 caption.
                if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 0) {
                    resistance3Fragment?.applySelection(exchangeCode, "", selectedGroup)
                    updatePriceLabels("R3")
                } else if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 1) {
                    resistance2Fragment?.applySelection(exchangeCode, "", selectedGroup)
                    updatePriceLabels("R2")
                } else if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 2) {
                    resistance1Fragment?.applySelection(exchangeCode, "", selectedGroup)
                    updatePriceLabels("R1")
                } else if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 3) {
                    pivotFragment?.applySelection(exchangeCode, "", selectedGroup)
                    updatePriceLabels("P")
                } else if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 4) {
                    support1Fragment?.applySelection(exchangeCode, "", selectedGroup)
                    updatePriceLabels("S1")
                } else if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 5) {
                    support2Fragment?.applySelection(exchangeCode, "", selectedGroup)
                    updatePriceLabels("S2")
                } else if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 6) {
                    support3Fragment?.applySelection(exchangeCode, "", selectedGroup)
                    updatePriceLabels("S3")
                }
            }
            "Volume Shocker" -> {
                // The Week/Month type spinner is shown only on the Unusual tab. On the Potential
                // tab it is hidden, but its selected item is still read and passed.
                if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 0) {
                    getBinding().root.findViewById<DynamicWidthSpinner>(R.id.scannerTypeSpinner).visibility = View.VISIBLE
                    shockerUnusualFragment?.applySelection(exchangeCode,
                        getBinding().root.findViewById<DynamicWidthSpinner>(R.id.scannerTypeSpinner).selectedItem.toString(), selectedGroup)
                } else if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 1) {
                    getBinding().root.findViewById<DynamicWidthSpinner>(R.id.scannerTypeSpinner).visibility = View.GONE
                    shockerPotentialFragment?.applySelection(exchangeCode,
                        getBinding().root.findViewById<DynamicWidthSpinner>(R.id.scannerTypeSpinner).selectedItem.toString(), selectedGroup)
                }
                updatePriceLabels(getBinding().root.findViewById<DynamicWidthSpinner>(R.id.scannerTypeSpinner).selectedItem.toString())
            }
            "Spread Change" -> {
                // The Near/Next/Far choice is the filter for both tabs, with group fixed to "ALL"
                // as explained above.
                if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 0) {
                    spreadLongFragment?.applySelection(exchangeCode,
                        getBinding().root.findViewById<DynamicWidthSpinner>(R.id.scannerTypeSpinner).selectedItem.toString(), selectedGroup)
                } else if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 1) {
                    spreadShortFragment?.applySelection(exchangeCode,
                        getBinding().root.findViewById<DynamicWidthSpinner>(R.id.scannerTypeSpinner).selectedItem.toString(), selectedGroup)
                }
                updatePriceLabels(getBinding().root.findViewById<DynamicWidthSpinner>(R.id.scannerTypeSpinner).selectedItem.toString())
            }
            "High/Low Build Up" -> {
                if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 0) {
                    buildUpHighFragment?.applySelection(exchangeCode, "", selectedGroup)
                } else if (getBinding().root.findViewById<TabLayout>(R.id.scannerTabLayout).selectedTabPosition == 1) {
                    buildUpLowFragment?.applySelection(exchangeCode, "", selectedGroup)
                }
                updatePriceLabels("")
            }
        }
    }

    // ------------------------------------------------------------------
    // Exchange group spinner
    // ------------------------------------------------------------------

    private fun setGroupSpinnerItems(groups: Array<String>) {
        // Installs a new adapter for the group list of the chosen segment and preselects
        // "Nifty_50". Its index comes from ArrayAdapter.getPosition, which is -1 when that entry
        // is not in `groups`. An empty array skips the preselection.
        val adapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected_small, groups)
        getBinding().root.findViewById<DynamicWidthSpinner>(R.id.exchangeGroupSpinner).adapter = adapter
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        getBinding().root.findViewById<DynamicWidthSpinner>(R.id.exchangeGroupSpinner).background.setColorFilter(
            ThemeUtils.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor),
            PorterDuff.Mode.SRC_ATOP,
        )
        // Any group selection, including the one made below and the Spinner's initial one, calls
        // applyScannerSelection. A segment change therefore reaches the visible page through this
        // spinner.
        getBinding().root.findViewById<DynamicWidthSpinner>(R.id.exchangeGroupSpinner).onItemSelectedListener = exchangeGroupListener

        if (groups.isNotEmpty()) {
            val defaultSelection = adapter.getPosition("Nifty_50")
            getBinding().root.findViewById<DynamicWidthSpinner>(R.id.exchangeGroupSpinner)?.setSelection(defaultSelection)
        }
    }

    // ------------------------------------------------------------------
    // PositionUpdateListener
    // ------------------------------------------------------------------

    override fun onPositionUpdated(description: String, code: String) {
        // Neither argument is used. The call replaces the scanner content with the no-data panel
        // by hiding the pager, header and app bar.
        viewPager?.visibility = View.GONE
        getBinding().root.findViewById<ConstraintLayout>(R.id.headerScanner).visibility = View.GONE
        getBinding().root.findViewById<AppBarLayout>(R.id.appBarLayoutScannerTab).visibility = View.GONE
        getBinding().root.findViewById<ConstraintLayout>(R.id.noDataFound).visibility = View.VISIBLE
    }

    /**
     * Keys are segment names mapped to their group lists. Only "NSECM", "BSECM" and "MCXFO" are
     * stored on the presenter; other keys are ignored, and a missing key leaves the presenter's
     * previous list. For example {"NSECM": [...], "NSEFO": [...]} updates only nseSymbols, while
     * NSEFO groups come from R.array.all_group in the segment listener. The header and app bar are
     * shown again, then the whole spinner and tab chain is rebuilt.
     */
    override fun onCacheUpdated(scannerGroup: ConcurrentHashMap<String, ArrayList<String>>) {
        getBinding().root.findViewById<ConstraintLayout>(R.id.headerScanner).visibility = View.VISIBLE
        getBinding().root.findViewById<AppBarLayout>(R.id.appBarLayoutScannerTab).visibility = View.VISIBLE

        for ((exchange, instruments) in scannerGroup) {
            when (exchange) {
                "NSECM" -> scannerTabsViewModel.nseSymbols = instruments
                "BSECM" -> scannerTabsViewModel.bseSymbols = instruments
                "MCXFO" -> scannerTabsViewModel.mcxSymbols = instruments
            }
        }
        populateScannerTypes()
    }

    // ------------------------------------------------------------------
    // Exchange segment listener
    // ------------------------------------------------------------------

    fun onExchangeSegmentPosition(position: Int) {
    }

    /**
     * Turns the chosen segment name into exchangeCode (NSECM 1, BSECM 11, NSEFO 2, NSECD 3, MCXFO
     * 51), the same values populateScannerTypes compares against. It then loads that segment's
     * group list into the group spinner. The new group selection then calls applyScannerSelection.
     */
    private val exchangeSegmentListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            onExchangeSegmentPosition(position)

            val selectedSegment = getBinding().root.findViewById<DynamicWidthSpinner>(R.id.exchangeSegmentSpinner).selectedItem.toString()

            // Changing segment leaves volume mode and rebuilds the tabs, so Top Gainers/Losers
            // gets its Losers page back.
            if (volumeSelected) {
                volumeSelected = false
                setupTabLayout()
            }

            when (selectedSegment) {
                "NSECM" -> {
                    exchangeCode = 1
                    setGroupSpinnerItems(scannerTabsViewModel.nseSymbols.toTypedArray())
                }
                "BSECM" -> {
                    exchangeCode = 11
                    setGroupSpinnerItems(scannerTabsViewModel.bseSymbols.toTypedArray())
                }
                "NSEFO" -> {
                    // The derivatives and currency segments share the fixed R.array.all_group list
                    // instead of presenter data.
                    exchangeCode = 2
                    setGroupSpinnerItems(resources.getStringArray(R.array.all_group))
                }
                "NSECD" -> {
                    exchangeCode = 3
                    setGroupSpinnerItems(resources.getStringArray(R.array.all_group))
                }
                "MCXFO" -> {
                    exchangeCode = 51
                    setGroupSpinnerItems(scannerTabsViewModel.mcxSymbols.toTypedArray())
                }
            }
        }
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * Switching to "Volume" turns volume mode on and rebuilds the tabs on each such selection.
     * Leaving it rebuilds them once to restore the Losers page.
     */
    private val scannerTypeListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val scannerType = getBinding().root.findViewById<DynamicWidthSpinner>(R.id.scannerTypeSpinner).selectedItem.toString()
            if (scannerType == "Volume") {
                volumeSelected = true
                setupTabLayout()
            } else {
                if (volumeSelected) {
                    volumeSelected = false
                    setupTabLayout()
                }
            }
            // The first callback is the spinner's automatic initial selection and is not applied,
            // except for Spread Change. For Top Gainers/Losers, the initial "Percentage Change"
            // makes the count 1 and nothing is applied; picking "Price" then makes it 2 and
            // applies.
            selectionCount++
            if (selectionCount > 1 || scannerHeading == "Spread Change") {
                applyScannerSelection()
            }
        }
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * Every group choice, automatic or by the user, is applied to the current page right away.
     */
    private val exchangeGroupListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            applyScannerSelection()
        }
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    companion object {}
}
