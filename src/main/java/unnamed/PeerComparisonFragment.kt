/*
 * Shows a paged list of peer companies for the company stored in the fundamental shared
 * preferences. A load first asks for the company list, finds the row whose ISIN matches the stored
 * one and fetches peers for its scrip code. Page 1 builds the adapter and a scroll listener, and
 * later pages are appended when the user scrolls to the last row. pageNumber, selectedScripCode
 * and isPageLoading carry state between these steps. createViewModel must run before any load,
 * because peerComparisonViewModel is lateinit.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.fundamentals.CompanyListTable
import com.solnonex.xts.data.models.fundamentals.FundamentalsPeer
import com.solnonex.xts.data.models.fundamentals.GetCompanyList
import com.solnonex.xts.data.models.fundamentals.PeerComparisonResponse
import javax.inject.Inject

/**
 * A simple [Fragment] subclass.
 */
class PeerComparisonFragment : BaseFragment<PeerComparisonBinding, PeerComparisonViewModel>(),
    PeerComparisonView {

    lateinit var peerComparisonViewModel: PeerComparisonViewModel

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    var arrayList = arrayListOf<String>()
    /**
     * Next page to request; reset to 1 on each load and raised by the scroll listener.
     */
    var pageNumber = 1
    var selectedScripCode = ""
    /**
     * Set while a later page is in flight so the scroll listener does not ask for it twice;
     * cleared in onPeerComparison and onError.
     */
    var isPageLoading = false
    lateinit var adapter: PeerComparisonAdapter



    var baseUrl = ""




    init {

        // Read at construction, so AppConfig.fundamentals must already be set or the !! throws.
        baseUrl = AppConfig.fundamentals!!.baseUrl
    }

    /**
     * Runs on every resume, so returning to the fragment reloads from page 1.
     */
    override fun onResume() {
        super.onResume()

        loadCompanyList()


    }

    fun loadCompanyList() {

        peerComparisonViewModel.setLoading(true)

        // Starting again at page 1 makes the next response rebuild the list instead of appending
        // to it.
        pageNumber = 1

        val sharedpreferences = requireActivity().getSharedPreferences("fundamental", Context.MODE_PRIVATE)

        // If nothing is stored, the company name falls back to ACC and the ISIN to an empty
        // string.
        val companyName = sharedpreferences.getString("companyName", "ACC")

        val isin = sharedpreferences.getString("ISIN", "")

        if (AppConfig.fundamentals!!.isFundamentalEnabled) {

            peerComparisonViewModel.fetchCompanyList(GetCompanyList(baseUrl + "GetCompanyList",
                    companyName.toString(), AppConfig.fundamentals!!.token),isin)


        }


    }

    override fun onCompanyList(table: ArrayList<CompanyListTable>,isin: String?){

        AppLogger.log(table.toString())

        for(x in table)
        {
            AppLogger.log(x.ISIN)

            AppLogger.log(isin.toString())

            // selectedScripCode keeps the code of the last matching row, and later pages are
            // requested with it.
            if(x.ISIN==isin)
            {
                selectedScripCode = x.SCRIPCODE
                fetchPeers(x.SCRIPCODE, pageNumber)
                loadPeers(x.SCRIPCODE,1)
            }




        }


    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view is attached before the first load so the results have a target.
        peerComparisonViewModel.attachView(this)
        try {

            loadCompanyList()


            val mySwipeRefreshLayout = requireView().findViewById(R.id.swipeRefreshLayoutPeer) as SwipeRefreshLayout
            // Pull to refresh stops the spinner at once and reloads from page 1.
            mySwipeRefreshLayout.setOnRefreshListener(
                    object : SwipeRefreshLayout.OnRefreshListener {
                        override fun onRefresh() {
                            (requireView().findViewById(R.id.swipeRefreshLayoutPeer) as SwipeRefreshLayout).isRefreshing = false

                            loadCompanyList()




                        }
                    }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    companion object {}


    /**
     * Assigns the lateinit field as a side effect; every later use of peerComparisonViewModel
     * depends on this having run.
     */
    override fun createViewModel(): PeerComparisonViewModel {

        peerComparisonViewModel= ViewModelProviders.of(this, mViewModelFactory).get(PeerComparisonViewModel::class.java)

        return peerComparisonViewModel
    }

    override fun getBindingVariable(): Int {

        return 0
    }

    override fun getLayoutId(): Int {

        return R.layout.fragment_peer_comparison


    }

    override fun onError(message: String) {
        isPageLoading = false
        AppLogger.log(message)

    }



    override fun onPeerComparison(c: PeerComparisonResponse, page: Int) {



        AppLogger.log(c.toString())

        isPageLoading = false

        // A later page's rows go after those shown; page 1 starts the list again.
        if (page > 1) { adapter.addPeers(c.Table); return }

        // Page 1 replaces the layout manager and the adapter; the adapter also keeps a reference
        // to the view model.
        val layoutManager = LinearLayoutManager(context)

        (requireView().findViewById(R.id.recyclerViewPeerComparison) as RecyclerView)!!.layoutManager = layoutManager

        (requireView().findViewById(R.id.recyclerViewPeerComparison) as RecyclerView)!!.setHasFixedSize(true)

        adapter = PeerComparisonAdapter(requireContext(), c.Table, peerComparisonViewModel)


        (requireView().findViewById(R.id.recyclerViewPeerComparison) as RecyclerView)!!.adapter = adapter


        (requireView().findViewById(R.id.recyclerViewPeerComparison) as RecyclerView)!!.clearOnScrollListeners()

        (requireView().findViewById(R.id.recyclerViewPeerComparison) as RecyclerView)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Listeners are cleared before this one is added, so each page-1 load leaves exactly
            // one. It keeps the page-1 response c and reads its Table1 row count for every later
            // page.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) { //check for scroll down
                    val totalItemCount = layoutManager.getItemCount()
                    val pastVisiblesItems = layoutManager.findLastVisibleItemPosition()
                    // Only a downward scroll that shows the final row, with no page in flight,
                    // moves to the next page.
                    if (!isPageLoading && pastVisiblesItems == totalItemCount - 1) {


                        pageNumber++


                        var totalPages = Math.ceil(c.Table1[0].TotalRows.toDouble() / 20).toInt()

                        AppLogger.log(totalPages.toString())

                        // Total pages are the first Table1 row's TotalRows divided by 20 and
                        // rounded up, and Table1 must have a row or the index throws. For example,
                        // 45 rows gives 2.25, so 3 pages, and page 4 is never requested.
                        if (pageNumber <= totalPages) {

                            // Later pages are requested with the selected scrip code.
                            isPageLoading = true
                            loadPeers(selectedScripCode,pageNumber)

                        }

                    }
                }
            }
        })
    }


    /**
     * Forwards the code and page to fetchPeers.
     */
    fun loadPeers(bsense: String,page: Int) {

        if (bsense == "") {

            fetchPeers(bsense, page)


        } else {

            fetchPeers(bsense, page)

        }
    }

    /**
     * scripCode must be non-null or the !! throws; the page is passed on as well so
     * onPeerComparison knows whether to rebuild the list or append to it.
     */
    fun fetchPeers(scripCode: String?, page: Int) {


        // The page sent is the page argument; the size is fixed at 20 rows
        // to match the page count.
        peerComparisonViewModel.fetchPeerComparison(FundamentalsPeer(baseUrl + "ShowPeerCompDataTopBNC",scripCode!!,
               page.toString() ,"20" ,AppConfig.fundamentals!!.token

        ), page)
    }

}
