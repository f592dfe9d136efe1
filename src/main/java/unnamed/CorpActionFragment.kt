/*
 * Shows a company's corporate actions from a fundamentals service, using the company name and ISIN
 * saved in the "fundamental" shared preferences. After the view is created, the fragment gets its
 * presenter, attaches itself as the callback, and requests the company list. onCompanyListLoaded
 * picks the row whose ISIN matches the saved one, then fetches book closures for that row's
 * SCRIPCODE and wires the section spinner. Spinner choices switch which section is visible; Book
 * Closure and Bonus Issues also start fetches. Their results return through onBookClosureLoaded
 * and onBonusHistoryLoaded, which install fresh adapters.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.fundamentals.BonusHistoryResponse
import com.solnonex.xts.data.models.fundamentals.BookClosureResponse
import com.solnonex.xts.data.models.fundamentals.BookInput
import com.solnonex.xts.data.models.fundamentals.CompanyListTable
import com.solnonex.xts.data.models.fundamentals.GetBonusHistory
import com.solnonex.xts.data.models.fundamentals.GetCompanyList
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class CorpActionFragment : BaseFragment<FragmentCorpActionBinding, FundamentalsPresenter>(),
    FundamentalsCallback {
    companion object {
    }

    /**
     * Read once when the fragment is constructed, so SessionConfig.fundamentals must already be
     * set then, or the !! throws before any view exists; every request URL below is this prefix
     * plus an endpoint name.
     */
    val baseUrl: String = SessionConfig.fundamentals!!.baseUrl
    private var bookClosureAdapter: FundamentalsAdapter? = null
    private var bonusIssuesAdapter: BonusAdapter? = null

    /**
     * Requests the company list, passing the saved ISIN through so the callback can select the
     * right row; it must run after corpActionViewModel is assigned and attached.
     */
    private fun loadCompanyList() {

        // Nothing is requested unless the flag equals true; in that case no section loads and the
        // spinner is never given a listener.
        if(SessionConfig.fundamentals!!.isFundamentalEnabled == true){
            val preferences = requireActivity().getSharedPreferences("fundamental", Context.MODE_PRIVATE)
            // A missing companyName falls back to "ACC" and a missing ISIN to "", so the request
            // is still sent on a fresh install.
            val companyName = preferences.getString("companyName", "ACC")
            val isin = preferences.getString("ISIN", "")

            val urlCompanyList = baseUrl + "GetCompanyList"
            // toString gives a non-null criteria from the platform-typed value getString returns.
            val criteria = companyName.toString()
            var data = GetCompanyList(urlCompanyList, criteria, SessionConfig.fundamentals!!.token)
            // The isin is not used to filter here; it comes back unchanged in onCompanyListLoaded.
            corpActionViewModel.fetchCompanyList(data,isin)
        }

    }

    override fun getLayoutId(): Int = R.layout.fragment_corp_action
    override fun getBindingVariable(): Int = 0

    /**
     * Must be injected before onViewCreated runs, because createViewModel reads it.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in createViewModel; reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var corpActionViewModel: FundamentalsPresenter
    /**
     * Order matters: the presenter is created and this fragment is attached as its callback before
     * loadCompanyList, so the results have a receiver.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        corpActionViewModel = createViewModel()

        corpActionViewModel.attachView(this)
        // Only exceptions thrown synchronously during setup are caught and printed, for example
        // from a null fundamentals config; failures reported later arrive through onFailure.
        try {
            corpActionViewModel.setLoading(true)
            loadCompanyList()
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayoutCorp)
                .setOnRefreshListener {
                    // The refresh spinner is cleared at once instead of when data returns, and a
                    // pull repeats the whole company-list lookup rather than only the visible
                    // section.
                    requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayoutCorp)
                        .isRefreshing = false
                    loadCompanyList()
                }
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Scoped to this fragment through the injected factory; the result is both stored in the field
     * and returned.
     */
    override fun createViewModel(): FundamentalsPresenter {
        corpActionViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(FundamentalsPresenter::class.java)
        return corpActionViewModel
    }

    /**
     * f is the SCRIPCODE chosen in onCompanyListLoaded and is captured by the listener for later
     * fetches. Each call replaces the previous listener, so if several rows match, the last
     * matching code is the one used.
     */
    fun setupLimitsSpinner(f: String) {
        val spinnerLimitsAvailable = requireView().findViewById<Spinner>(ViewIds.spinnerLimitsAvailable)
        spinnerLimitsAvailable.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The selected item is compared by equality with fixed labels, so the spinner's
                // entries must be exactly these strings; an unmatched label leaves every section's
                // visibility unchanged.
                if (requireView().findViewById<Spinner>(ViewIds.spinnerLimitsAvailable).selectedItem == "Book Closure") {
                    requireView().findViewById<ConstraintLayout>(ViewIds.bookClosure_constraintLayout).visibility =
                        View.VISIBLE
                    requireView().findViewById<RecyclerView>(ViewIds.recyclerViewBookClosure).visibility =
                        View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(ViewIds.bonusIssues_constraintLayout).visibility =
                        View.GONE
                    requireView().findViewById<RecyclerView>(ViewIds.recyclerViewBonusIssues).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_boardMeeting).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_split).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_dividendDetails).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_rightIssues).visibility =
                        View.GONE
                    // This is the same request onCompanyListLoaded makes, so picking Book Closure
                    // again reloads the list through onBookClosureLoaded.
                    val urlCompanyList = baseUrl + "GetBookClosureBNC"
                    val symbolName = f
                    val token = SessionConfig.fundamentals!!.token
                    val input = BookInput(urlCompanyList, symbolName, token)
                    AppLogger.log(SessionConfig.fundamentals!!.baseUrl)
                    corpActionViewModel.fetchBookClosure(input)
                } else if (requireView().findViewById<Spinner>(ViewIds.spinnerLimitsAvailable).selectedItem == "Bonus Issues") {
                    requireView().findViewById<ConstraintLayout>(ViewIds.bookClosure_constraintLayout).visibility =
                        View.GONE
                    requireView().findViewById<RecyclerView>(ViewIds.recyclerViewBookClosure).visibility =
                        View.GONE

                    requireView().findViewById<ConstraintLayout>(ViewIds.bonusIssues_constraintLayout).visibility =
                        View.VISIBLE

                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_split).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_dividendDetails).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_rightIssues).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_boardMeeting).visibility =
                        View.GONE

                    requireView().findViewById<RecyclerView>(ViewIds.recyclerViewBonusIssues).visibility =
                        View.VISIBLE

                    // The result is drawn by onBonusHistoryLoaded into the recycler made visible
                    // just above.
                    val urlBonusHistory = baseUrl + "GetBonusHistoryBNC"
                    val symbolName = f
                    val token = SessionConfig.fundamentals!!.token
                    // Start date, page "1", size "20" and "Desc" order are fixed; the range ends
                    // today. Bonuses before 10-FEB-1990 are never requested.
                    val toDate = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(Date()).uppercase()
                    // Example: a selection made on any day sends the fixed start date, that day's
                    // date in the same upper-case dd-MMM-yyyy form, page "1" and size "20"; later
                    // pages are never requested here.
                    var bonus = GetBonusHistory(urlBonusHistory,symbolName,"10-FEB-1990",toDate,"1","20","","Desc",token)
                    corpActionViewModel.fetchBonusHistory(bonus)

                }else if (requireView().findViewById<Spinner>(ViewIds.spinnerLimitsAvailable).selectedItem == "Board Meeting") {
                    requireView().findViewById<ConstraintLayout>(ViewIds.bookClosure_constraintLayout).visibility =
                        View.GONE
                    requireView().findViewById<RecyclerView>(ViewIds.recyclerViewBookClosure).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.bonusIssues_constraintLayout).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_split).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_dividendDetails).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_rightIssues).visibility =
                        View.GONE
                    requireView().findViewById<RecyclerView>(ViewIds.recyclerViewBonusIssues).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_boardMeeting).visibility =
                        View.VISIBLE

                }else if (requireView().findViewById<Spinner>(ViewIds.spinnerLimitsAvailable).selectedItem == "Dividend Details") {
                    requireView().findViewById<ConstraintLayout>(ViewIds.bookClosure_constraintLayout).visibility =
                        View.GONE
                    requireView().findViewById<RecyclerView>(ViewIds.recyclerViewBookClosure).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.bonusIssues_constraintLayout).visibility =
                        View.GONE
                    requireView().findViewById<RecyclerView>(ViewIds.recyclerViewBonusIssues).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_split).visibility =
                        View.GONE
                    // It is hidden here and then set visible below; the later assignment wins.
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_dividendDetails).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_rightIssues).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_boardMeeting).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_dividendDetails).visibility =
                        View.VISIBLE

                }else if (requireView().findViewById<Spinner>(ViewIds.spinnerLimitsAvailable).selectedItem == "Split") {
                    requireView().findViewById<ConstraintLayout>(ViewIds.bookClosure_constraintLayout).visibility =
                        View.GONE
                    requireView().findViewById<RecyclerView>(ViewIds.recyclerViewBookClosure).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.bonusIssues_constraintLayout).visibility =
                        View.GONE
                    requireView().findViewById<RecyclerView>(ViewIds.recyclerViewBonusIssues).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_boardMeeting).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_dividendDetails).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_rightIssues).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_split).visibility =
                        View.VISIBLE

                }else if (requireView().findViewById<Spinner>(ViewIds.spinnerLimitsAvailable).selectedItem == "Right Issues") {
                    requireView().findViewById<ConstraintLayout>(ViewIds.bookClosure_constraintLayout).visibility =
                        View.GONE
                    requireView().findViewById<RecyclerView>(ViewIds.recyclerViewBookClosure).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.bonusIssues_constraintLayout).visibility =
                        View.GONE
                    requireView().findViewById<RecyclerView>(ViewIds.recyclerViewBonusIssues).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_boardMeeting).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_dividendDetails).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_split).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout_rightIssues).visibility =
                        View.VISIBLE

                }


            }

            // Leaves the sections exactly as they were.
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * The context null check drops the toast if the fragment is already detached when the failure
     * arrives.
     */
    override fun onFailure(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Each response installs a new layout manager and adapter, replacing the earlier ones, and the
     * list shown is table.Table. requireView throws if the response arrives after the view is
     * destroyed.
     */
    override fun onBookClosureLoaded(table: BookClosureResponse) {
        AppLogger.log(table.toString())
        val mLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerViewBookClosure).layoutManager =
            mLayoutManager
        bookClosureAdapter =
            FundamentalsAdapter(requireContext(), table.Table, corpActionViewModel)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerViewBookClosure).adapter =
            bookClosureAdapter

    }

    /**
     * Every row is checked, and each row whose ISIN equals the saved one triggers a book-closure
     * fetch and a spinner setup. For example, with two rows and one match, one request is sent.
     * With no match, nothing loads and the spinner stays without a listener.
     */
    override fun onCompanyListLoaded(table: List<CompanyListTable>,isin: String?) {
        AppLogger.log(table.toString())
        table.forEach {
            AppLogger.log(it.ISIN)
            AppLogger.log(isin.toString())

            // Kotlin == compares the strings by content, so a match is exact and case-sensitive.
            if(it.ISIN==isin){
                val urlBookClosure = baseUrl + "GetBookClosureBNC"
                val symbolName = it.SCRIPCODE
                val token = SessionConfig.fundamentals!!.token
                val input = BookInput(urlBookClosure, symbolName, token)
                AppLogger.log(SessionConfig.fundamentals!!.baseUrl)
                corpActionViewModel.fetchBookClosure(input)
                setupLimitsSpinner(it.SCRIPCODE)

            }
        }
    }

    /**
     * Same replace-on-each-response pattern as onBookClosureLoaded, feeding the Bonus Issues
     * recycler.
     */
    override fun onBonusHistoryLoaded(table: BonusHistoryResponse) {
        AppLogger.log(table.toString())
        val mLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerViewBonusIssues).layoutManager =
            mLayoutManager
        bonusIssuesAdapter =
            BonusAdapter(requireContext(), table.Table, corpActionViewModel)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerViewBonusIssues).adapter =
            bonusIssuesAdapter
    }
    /**
     * Only calls the superclass; the adapter fields keep the last adapters after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
