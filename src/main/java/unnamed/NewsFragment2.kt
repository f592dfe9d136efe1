/*
 * Shows news for the company stored in the "fundamental" SharedPreferences, as one page of the
 * fundamentals pager. Loading takes two steps through FundamentalsNewsPresenter. loadCompanyList
 * asks for the company list by name; onCompanyListLoaded then picks the entry whose ISIN matches
 * and asks for its news; onNewsLoaded fills the RecyclerView. Pull-to-refresh repeats the whole
 * chain, and nothing is requested while fundamentals are disabled in SessionConfig.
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
import com.solnonex.xts.data.models.fundamentals.FundamentalsNews
import com.solnonex.xts.data.models.fundamentals.GetCompanyList
import com.solnonex.xts.data.models.fundamentals.newsResponse
import com.solnonex.xts.data.models.others.Fundamentals
import javax.inject.Inject

class NewsFragment2: BaseFragment<FragmentNewsBinding, FundamentalsNewsPresenter>(),
    NewsListView {

    lateinit var newsFundamentalViewModel: FundamentalsNewsPresenter

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    private var newsAdapter: NewsAdapter3? = null
    /**
     * Sent unchanged as the count and period of every FundamentalsNews request.
     */
    private var newsCount = "100"
    private var newsPeriod = "1month"
    /**
     * Read when the fragment is constructed, so SessionConfig.fundamentals must already be
     * non-null or construction throws.
     */
    private var baseUrl: String? = SessionConfig.fundamentals!!.baseUrl

    override fun getBindingVariable(): Int {
        return 0

    }

    override fun getLayoutId(): Int = R.layout.fragment_news
    companion object {

    }

    /**
     * If no name is stored, "ACC" is used; the stored ISIN is passed along so onCompanyListLoaded
     * can match it against the returned list.
     */
    private fun loadCompanyList() {
        val fundamentalsData: Fundamentals = SessionConfig.fundamentals!!
        if (fundamentalsData.isFundamentalEnabled) {
            val sharedPref = requireActivity().getSharedPreferences(
                "fundamental", Context.MODE_PRIVATE)
            val companyName = sharedPref.getString("companyName","ACC")
            val isin = sharedPref.getString("ISIN","")
            newsFundamentalViewModel.fetchCompanyList(
                GetCompanyList(
                    baseUrl + "GetCompanyList",
                    companyName.toString(),
                    SessionConfig.fundamentals!!.token
                ),
                isin
            )

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        newsFundamentalViewModel.attachView(this)
        // A failure while setting loading is printed and ignored, so the company list is still
        // requested.
        try {
            newsFundamentalViewModel.setLoading(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        loadCompanyList()

        // The refresh indicator is hidden at once rather than when data arrives; onNewsLoaded also
        // hides it.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutNews).setOnRefreshListener {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutNews).isRefreshing = false
            loadCompanyList()
        }
    }

    override fun createViewModel(): FundamentalsNewsPresenter =
        ViewModelProviders.of(this, mViewModelFactory)[FundamentalsNewsPresenter::class.java]
            .apply {
                newsFundamentalViewModel = this
            }

    /**
     * Each load builds a new LinearLayoutManager and NewsAdapter3, replacing the previous list
     * rather than updating it.
     */
    override fun onNewsLoaded(table: newsResponse) {
        AppLogger.log(table.toString())
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView2).layoutManager = layoutManager
        newsAdapter = NewsAdapter3(requireContext(), table.Table,newsFundamentalViewModel)
        requireView().findViewById<RecyclerView>(R.id.recyclerView2).adapter = newsAdapter
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutNews).isRefreshing = false
    }

    /**
     * Every entry whose ISIN equals the stored one triggers a news request for its SCRIPCODE. Two
     * matches mean two requests and two onNewsLoaded calls, and no match means no news request.
     */
    override fun onCompanyListLoaded(table: List<CompanyListTable>, ISIN: String?) {
        AppLogger.log(table.toString())
        for (element in table) {
            AppLogger.log(element.ISIN)
            AppLogger.log(ISIN.toString())
            if (element.ISIN == ISIN) {

                val fundamentalsNews = FundamentalsNews(
                    baseUrl + "GetNewCompanyNewsBNC",
                    element.SCRIPCODE, "",
                        newsCount, newsPeriod,
                    SessionConfig.fundamentals!!.token)
                AppLogger.log(SessionConfig.fundamentals!!.baseUrl)
                newsFundamentalViewModel.fetchNews(fundamentalsNews)
            }
        }
    }

    /**
     * Errors are only logged, so the list and refresh state stay as they were.
     */
    override fun onError(message: String) {
        AppLogger.log(message)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
