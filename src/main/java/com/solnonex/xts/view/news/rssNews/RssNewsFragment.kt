/*
 * Shows a news feed in a RecyclerView driven by NewsViewModel, in either an embedded mode or a
 * show-all mode chosen by the fragment arguments. onViewCreated gets the view model, reads the
 * arguments, builds the list, starts observing the view model's LiveData and then requests news
 * for selectedCategory. The showAllNews flag on the view model is the shared switch. It decides
 * which toolbar handleArguments, onResume and onDestroyView show, and whether the symbol callbacks
 * show snackbars. NewsItemListener callbacks scroll the list, show messages or insert a new item
 * at the top.
 */
package com.solnonex.xts.view.news.rssNews

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.news.NewsListItem
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.view.main.MainActivity
import unnamed.SessionConfig
import unnamed.BaseFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import unnamed.FragmentRssNewsFeedBinding
import androidx.recyclerview.widget.LinearSmoothScroller
import unnamed.NewsAdapter2
import unnamed.NewsItemListener
import unnamed.NewsViewModel
import androidx.lifecycle.Observer
import unnamed.SnackbarHelper
import unnamed.ThemeUtils
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject

/**
 * onViewCreated passes this fragment to the view model through attachView(this).
 */
class RssNewsFragment : BaseFragment<FragmentRssNewsFeedBinding, NewsViewModel>(), NewsItemListener {
    /**
     * Must be injected before createViewModel runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned only in createViewModel, which is why onResume and onDestroyView check
     * isInitialized before reading it.
     */
    private lateinit var newsViewModel: NewsViewModel
    /**
     * Stays null until setupRecyclerView runs, so onNewsItemSelected reaches it through a safe
     * call.
     */
    private var newsAdapter: NewsAdapter2? = null
    private var marketStatusIcon: TextView? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * The custom layout manager reads this on every canScrollVertically call, so a false value
     * blocks vertical scrolling of the list.
     */
    private var scrollEnabled = true


    /**
     * Handed to the adapter as its backing list; this fragment never adds to it directly.
     */
    private var newsList: ArrayList<NewsListItem> = arrayListOf()
    /**
     * handleArguments can replace this with the selected item's category before onViewCreated
     * fetches news for it.
     */
    private var selectedCategory = "Business" // Default category
    override fun onResume() {
        super.onResume()
        // Restores the dashboard tabs and main toolbar and hides the news-only toolbar and
        // spinner. This is skipped in show-all mode, so the toolbar setup from handleArguments()
        // is kept.
        if (!::newsViewModel.isInitialized || !newsViewModel.showAllNews) activity.let {
            val tabs: TabLayout? = activity?.findViewById(R.id.tab_layout_dashboard)
            tabs?.visibility = View.VISIBLE
            val toolbar = activity?.findViewById<Toolbar>(R.id.toolbar)
            toolbar?.visibility = View.VISIBLE
            activity?.findViewById<DynamicWidthSpinner>(R.id.newsCategory)?.visibility = View.GONE
            val toolbarNews = activity?.findViewById<Toolbar>(R.id.toolbarBasic)
            toolbarNews?.visibility = View.GONE
        }
    }

    /**
     * Smooth scroller for programmatically scrolling to specific position.
     */
    override fun onPositionSelected(position: Int) {
        // Without the isAdded check, context could be null when the scroller is built.
        if (isAdded) {
            val smoothScroller: RecyclerView.SmoothScroller =
                object : LinearSmoothScroller(context) {
                    override fun getVerticalSnapPreference(): Int {
                        // SNAP_TO_START aligns the target row's top with the list's top, so
                        // selecting position 5 leaves row 5 as the first visible row.
                        return SNAP_TO_START
                    }
                }
            smoothScroller.targetPosition = position
            // If the list view or its layout manager is missing, the call is skipped and nothing
            // scrolls.
            view?.findViewById<RecyclerView>(R.id.newsRecyclerView)?.layoutManager?.startSmoothScroll(
                smoothScroller
            )
        }
    }


    /**
     * Reads the fragment arguments and sets up the toolbar and progress views accordingly.
     * */
    private fun handleArguments() {
        val bundle = arguments
        if (bundle != null) {
            // getBoolean returns false for a missing key, so arguments without "isToolBarChange"
            // select the embedded mode.
            newsViewModel.showAllNews = bundle.getBoolean("isToolBarChange")
            if (newsViewModel.showAllNews) {
                val tabs = activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)
                tabs?.visibility = View.GONE
                val smallProgressBar =
                    view!!.findViewById<ConstraintLayout>(R.id.smallProgressBar)
                smallProgressBar.visibility = View.GONE
                val progressBar =
                    view!!.findViewById<ConstraintLayout>(R.id.progressBar)
                progressBar.visibility =
                    View.VISIBLE

                activity?.findViewById<DynamicWidthSpinner>(R.id.marketSpinner)?.visibility =
                    View.GONE

                val toolbar = activity?.findViewById<Toolbar>(R.id.toolbar)
                toolbar?.visibility = View.GONE
                val toolbarBasic = activity?.findViewById<Toolbar>(R.id.toolbarBasic)
                toolbarBasic?.visibility = View.VISIBLE
                // This local shadows the fragment's activity property for the rest of the branch.
                // If the host is not a MainActivity, the cast throws and onViewCreated's catch
                // prints it.
                val activity = activity as MainActivity
                // Making toolbarBasic the support action bar lets the next line turn on its up
                // arrow.
                activity.setSupportActionBar(activity.findViewById(R.id.toolbarBasic))
                activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                activity.findViewById<Toolbar>(R.id.toolbarBasic)?.navigationIcon =
                    ThemeUtils.getNavigationIcon(context!!)
                val title = activity.findViewById<TextView>(R.id.toolbar_title_basic)
                title?.text = resources.getString(R.string.news)
                marketStatusIcon = activity.findViewById(R.id.icon_MarketStatus)
                marketStatusIcon?.visibility = View.GONE

                // Kept in the view model so that loadSelectedNews, called last in onViewCreated,
                // can read it.
                newsViewModel.selectedNews = bundle.getParcelable("News")
                val newsObj = newsViewModel.selectedNews
                if (newsObj != null) {
                    selectedCategory = SessionConfig.getNewsCategory(newsObj.newsCategory.toString()).toString()
                }
                // Sets the flag again after the category lookup, so showAllNews stays true on
                // this path.
                newsViewModel.showAllNews = true
            } else {
                val smallProgressBar =
                    view!!.findViewById<ConstraintLayout>(R.id.smallProgressBar)
                smallProgressBar.visibility = View.VISIBLE
                val progressBar =
                    view!!.findViewById<ConstraintLayout>(R.id.progressBar)
                progressBar.visibility = View.GONE
            }
            // Reading "isScroll" also defaults to false. When arguments exist without that key,
            // scrolling is turned off. When there are no arguments at all, scrollEnabled keeps its
            // initial true.
            scrollEnabled = bundle.getBoolean("isScroll")
        }
    }

    /**
     * Gets news view model.
     */
    fun getNewsViewModel(): NewsViewModel {
        return newsViewModel
    }

    private fun setupRecyclerView() {
        // The adapter gets both the shared newsList and the view model.
        newsAdapter = NewsAdapter2(context, newsList, newsViewModel)
        layoutManager =
            object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return scrollEnabled
                }
            }
        view?.findViewById<RecyclerView>(R.id.newsRecyclerView)?.layoutManager = layoutManager
        view?.findViewById<RecyclerView>(R.id.newsRecyclerView)?.itemAnimator = DefaultItemAnimator()
        view?.findViewById<RecyclerView>(R.id.newsRecyclerView)?.adapter = newsAdapter
        // In show-all mode, new ConstraintLayout params replace the list's old ones. The width
        // matches the parent, and height 0 means match constraints. The top margin is the _30sdp
        // dimension.
        if (newsViewModel.showAllNews) {
            val param = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0
            )
            param.setMargins(0, resources.getDimensionPixelSize(R.dimen._30sdp), 0, 0)
            view!!.findViewById<RecyclerView>(R.id.newsRecyclerView).setPadding(0, 0, 0, 0)
            view?.findViewById<RecyclerView>(R.id.newsRecyclerView)?.layoutParams = param
        } else {
            view?.findViewById<RecyclerView>(R.id.newsRecyclerView)?.setPadding(0, 0, 0, 0)
        }
    }

    private fun observeNews() {
        // The fragment is the lifecycle owner, so updates stop once it is destroyed. Each emitted
        // list is passed back into the view model's updateNewsList.
        newsViewModel.newsListLiveData.observe(this, Observer {
                    it.let {
                        getNewsViewModel().updateNewsList(it!!)
                    }
                })

    }





    override fun getBindingVariable(): Int {
        // data-binding variable id of the view model
        return 67
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_rss_news_feed
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here: createViewModel() assigns newsViewModel, which handleArguments(),
        // setupRecyclerView() and observeNews() all read, and handleArguments() may change
        // selectedCategory before fetchNewsByCategory uses it. Any exception in these steps is
        // printed and the fragment is left partly set up.
        try {

            createViewModel().attachView(this)
            handleArguments()
            setupRecyclerView()
            observeNews()
            // The source is set before getNewsByCategory is called on the next line.
            newsViewModel.newsSource = "Moneycontrol"
            newsViewModel.getNewsByCategory(selectedCategory, true)
            // Runs after the fetch request, using the selectedNews that handleArguments stored, if
            // any.
            newsViewModel.loadSelectedNews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createViewModel(): NewsViewModel {
        // The view model is scoped to this fragment, so each fragment instance gets its own
        // NewsViewModel from the injected factory.
        newsViewModel = ViewModelProviders.of(this, mViewModelFactory).get(NewsViewModel::class.java)
        return newsViewModel
    }


    /**
     * A snackbar shows only in show-all mode, and only when coordinatorLayoutNews is found in this
     * fragment's view.
     */
    override fun onSymbolSelected(message: String) {
        val view = view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutNews)
        if (view != null && newsViewModel.showAllNews) {

            SnackbarHelper.showSnackbar(
                context!!,
                view,
                message
            )
        }
    }

    override fun onSymbolPairSelected(
        message: String,
        newsCode: String
    ) {
        val view = view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutNews)
        // Same rule as onSymbolSelected, except messages whose newsCode equals "s-news-0001" are
        // never shown.
        if (view != null && newsCode != "s-news-0001" && newsViewModel.showAllNews) {
            SnackbarHelper.showSnackbar(
                context!!,
                view,
                message
            )
        }
    }


    /**
     * Compares the spinner's current text with the item's category mapped through
     * SessionConfig.getNewsCategory. For example, a selected "Business" and an item that maps to
     * "Business" give an insert at the top. Any other category is dropped. Nothing happens if the
     * spinner is not in this fragment's view.
     */
    override fun onNewsItemSelected(newsListItem: NewsListItem) {
        val newsSpinner = view?.findViewById<DynamicWidthSpinner>(R.id.newsCategory)
        if (newsSpinner != null) {
            if (newsSpinner.selectedItem.toString() == SessionConfig.getNewsCategory(newsListItem.newsCategory.toString()).toString()) {
                newsAdapter?.insertNewsAtTop(newsListItem)
            }
        }
    }

    companion object {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onResume no longer undoes the show-all toolbar, so leaving show-all mode puts the main
        // toolbar back and hides the news toolbar and spinner.
        if (::newsViewModel.isInitialized && newsViewModel.showAllNews) {
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
            activity?.findViewById<DynamicWidthSpinner>(R.id.newsCategory)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE
        }
    }

}
