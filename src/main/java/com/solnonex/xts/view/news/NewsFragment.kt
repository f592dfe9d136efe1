/*
 * Shows a news feed in one of two layouts, chosen by a fragment argument. One is a full page with
 * pull-to-refresh, a category spinner in the activity's toolbar and paging on scroll. The other is
 * a small embedded list whose scrolling can be turned off. onViewCreated gets the presenter from
 * the injected factory, attaches itself as the presenter's view, sets up the views and list,
 * starts observing, then requests the selected category. The presenter's loadingMore flag is the
 * shared switch: setupViews writes it, and setupRecyclerView, onNewsLoaded, showMessage and
 * showError read it, so setupViews must run first.
 */
package com.solnonex.xts.view.news

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.news.NewsItem
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject
import unnamed.BaseFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearSmoothScroller
import unnamed.NewsAdapter
import unnamed.FragmentNewsFeedBinding
import unnamed.NewsPresenter
import unnamed.NewsView
import androidx.lifecycle.Observer
import unnamed.PriceFormatter
import unnamed.SnackbarHelper
import unnamed.SwipeRefreshHelper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

class NewsFragment : BaseFragment<FragmentNewsFeedBinding, NewsPresenter>(), NewsView {

    /**
     * Must be set before createViewModel runs; reading an unset lateinit throws.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    lateinit var newsViewModel: NewsPresenter

    private var newsAdapter: NewsAdapter? = null
    /**
     * Counts every onItemSelected callback from the category spinner; only counts above 1 lead to
     * a fetch.
     */
    private var selectionCount = 0
    private var marketStatusView: TextView? = null

    /**
     * Only assigned in setupScrollListener, which runs only in full-page mode.
     */
    lateinit var scrollListener: RecyclerView.OnScrollListener
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Read by the layout manager each time it asks whether it can scroll vertically, so a change
     * here takes effect without rebuilding the list.
     */
    private var scrollEnabled = true
    /**
     * Handed to whichever adapter is built; the fragment itself never adds to or clears it.
     */
    private var newsList: ArrayList<NewsItem> = java.util.ArrayList()
    /**
     * Used for the first fetch, the spinner's preselection, paging and refresh. It should match an
     * entry of the newsCategory array, or ArrayAdapter.getPosition returns -1 for it.
     */
    private var selectedCategory : String = "OPENINGBELL"

    override fun getBindingVariable(): Int {
        return 67
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_news_feed
    }

    /**
     * Shows the main toolbar again and hides the news spinner and the basic toolbar, which
     * full-page mode had swapped.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<DynamicWidthSpinner>(R.id.newsCategory)?.visibility = View.GONE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE

    }

    /**
     * ViewModelProviders scopes the presenter to this fragment, so calling this again returns the
     * same instance.
     */
    override fun createViewModel(): NewsPresenter {
        newsViewModel = ViewModelProviders.of(this, mViewModelFactory).get(NewsPresenter::class.java)
        return newsViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            newsViewModel = createViewModel()
            // The view must be attached before the first fetch so that presenter callbacks such as
            // onNewsLoaded reach this fragment. Any exception in these steps is printed, and the
            // steps after it are skipped.
            newsViewModel.attachView(this)
            setupViews(view)
            setupRecyclerView()
            observeNews()
            newsViewModel.fetchNewsByCategory(selectedCategory,true,false, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setupViews(view: View) {
        arguments?.apply {
            // The "isToolBarChange" argument chooses between the full-screen news page and the
            // small embedded list; everything below branches on it through loadingMore. Without
            // arguments neither branch runs and the mode stays as the presenter had it.
            newsViewModel.loadingMore = getBoolean("isToolBarChange")
            // Full-page mode: hides the dashboard tabs and market spinner, swaps in the basic
            // toolbar with a back arrow and the category spinner, and shows the large progress
            // layout.
            if (newsViewModel.loadingMore) {
                setupSwipeRefresh(view)
                activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.smallProgressBar).visibility =
                    View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.progressBar).visibility =
                    View.VISIBLE
                activity?.findViewById<DynamicWidthSpinner>(R.id.marketSpinner)?.visibility =
                    View.GONE
                activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
                activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.apply {
                    visibility = View.VISIBLE
                }
                activity?.findViewById<DynamicWidthSpinner>(R.id.newsCategory)?.visibility =
                    View.VISIBLE
                (activity as MainActivity).setSupportActionBar((activity as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic))
                (activity as MainActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                activity?.findViewById<Toolbar>(R.id.toolbarBasic)
                    ?.setNavigationIcon(PriceFormatter.getNavigationIcon(context!!))
                activity?.findViewById<TextView>(R.id.toolbar_title_basic)
                    ?.setText(resources.getString(R.string.news))
                // An article handed in under "News", or null when the argument is absent.
                newsViewModel.selectedNews = getParcelable<NewsItem?>("News")
                newsViewModel.loadingMore = true
                setupCategorySpinner()
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.smallProgressBar).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.progressBar).visibility =
                    View.GONE
            }
            // Bundle.getBoolean gives false for a missing key, so any arguments bundle without
            // "isScroll" turns vertical scrolling off.
            scrollEnabled = getBoolean("isScroll")
        }
    }

    fun setupCategorySpinner() {
        val categoriesArr : Array<String> = resources.getStringArray(R.array.newsCategory)

        val spinnerArrayAdapter = ArrayAdapter(
            context!!,
            R.layout.spinner_drop_down_item_selected_small,
            categoriesArr.toList()
        )
        activity?.findViewById<DynamicWidthSpinner>(R.id.newsCategory)?.apply {
            // Tints the spinner background with the theme's colorPrimaryDark.
            background?.setColorFilter(
                PriceFormatter.getColorFromAttr(
                    this@NewsFragment.context!!, R.attr.colorPrimaryDark
                ), PorterDuff.Mode.SRC_ATOP
            )
        }

        activity?.findViewById<DynamicWidthSpinner>(R.id.newsCategory)?.adapter = spinnerArrayAdapter
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item_small)
        // For example, if "OPENINGBELL" is the third entry, the position is 2, and the spinner
        // opens on that entry.
        val spinnerPosition: Int = spinnerArrayAdapter.getPosition(selectedCategory)
        activity?.findViewById<DynamicWidthSpinner>(R.id.newsCategory)?.setSelection(spinnerPosition)
        activity?.findViewById<DynamicWidthSpinner>(R.id.newsCategory)?.onItemSelectedListener = object:
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectionCount++
                val category = parent?.getItemAtPosition(position).toString()
                // the first selection comes from setSelection above and is ignored
                if(selectionCount>1){
                    // Saving the pick here makes later paging and pull-to-refresh use the new
                    // category. Clearing selectedNews and fetching with the same flags as the
                    // first load starts the list over for that category.
                    selectedCategory = category
                    newsViewModel.selectedNews = null
                    newsViewModel.fetchNewsByCategory(category,true,false,true)
                }
            }
            override fun onNothingSelected(arg0: AdapterView<*>) {}
        }
    }

    fun setupRecyclerView() {
        // The anonymous subclass reads scrollEnabled live, which is how the embedded list can be
        // made non-scrollable.
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return scrollEnabled
            }
        }
        // Full-page mode uses newsRecyclerView inside the swipe container and is the only mode
        // that gets the paging scroll listener.
        if (newsViewModel.loadingMore) {
            newsAdapter = NewsAdapter(
                context,
                newsList,
                newsViewModel,
                requireView().findViewById(R.id.newsRecyclerView)
            )
            requireView().findViewById<SwipeRefreshLayout>(R.id.screenSwipeNews).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.newsRecyclerViewSmall).visibility =
                View.GONE
            requireView().findViewById<RecyclerView>(R.id.newsRecyclerView)
                ?.setLayoutManager(layoutManager)
            requireView().findViewById<RecyclerView>(R.id.newsRecyclerView)
                ?.setItemAnimator(DefaultItemAnimator())
            requireView().findViewById<RecyclerView>(R.id.newsRecyclerView)
                ?.setAdapter(newsAdapter)
            // Hides the activity's market status icon while the full news page is shown.
            marketStatusView = activity?.findViewById(R.id.icon_MarketStatus)
            marketStatusView?.visibility = View.GONE

            setupScrollListener()
        } else {
            // Small mode uses newsRecyclerViewSmall and hides the swipe container, so it has no
            // pull-to-refresh or paging.
            newsAdapter = NewsAdapter(
                context,
                newsList,
                newsViewModel,
                requireView().findViewById(R.id.newsRecyclerViewSmall)
            )
            requireView().findViewById<SwipeRefreshLayout>(R.id.screenSwipeNews).visibility =
                View.GONE
            requireView().findViewById<RecyclerView>(R.id.newsRecyclerViewSmall).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.newsRecyclerViewSmall)
                ?.setLayoutManager(layoutManager)
            requireView().findViewById<RecyclerView>(R.id.newsRecyclerViewSmall)
                ?.setItemAnimator(DefaultItemAnimator())
            requireView().findViewById<RecyclerView>(R.id.newsRecyclerViewSmall)
                ?.setAdapter(newsAdapter)
        }
    }

    fun setupScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {
            // Checked on each scroll-state change rather than on every scrolled pixel. For
            // example, with 5 rows on screen, the first at position 15 and 20 items in all, 5 + 15
            // >= 20, so the next page is requested. An empty list reports -1 as the first position
            // and is skipped.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val currentVisibleItemCount: Int = layoutManager?.getChildCount()!!
                val totalMemoryCount = layoutManager?.getItemCount()
                val firstVisibleInListview = layoutManager?.findFirstVisibleItemPosition()!!
                // load the next page once the end of the list is visible
                if (currentVisibleItemCount + firstVisibleInListview >= totalMemoryCount!! && firstVisibleInListview >= 0) {
                    // Pages with selectedCategory, which follows the category picked in the
                    // spinner.
                    newsViewModel.fetchNewsByCategory(selectedCategory, false, false, false)
                    // The load-more bar is hidden again by onNewsLoaded, showMessage, showError or
                    // updateLoadingState(true).
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.progressLoadMore).visibility =
                        View.VISIBLE
                }
            }
        }
        //adding the scrollListener to the recyclerView
        requireView().findViewById<RecyclerView>(R.id.newsRecyclerView).addOnScrollListener(scrollListener)
    }

    /**
     * Stops both loading indicators, then in full-page mode smooth-scrolls so that the item at
     * scrollPosition lines up with the top of the list. The small list is never scrolled here.
     */
    override fun onNewsLoaded(scrollPosition: Int) {
        // Runs only while isAdded() holds, so a callback that arrives after the view is gone does not
        // reach requireView.
        if (isAdded()) {
            requireView().findViewById<ContentLoadingProgressBar>(R.id.progressLoadMore).visibility =
                View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.screenSwipeNews).isRefreshing =
                false
            val smoothScroller: RecyclerView.SmoothScroller =
                object : LinearSmoothScroller(context) {
                    override fun getVerticalSnapPreference(): Int {
                        // SNAP_TO_START puts the target row's top edge at the top of the list
                        // instead of scrolling only until the row is visible.
                        return SNAP_TO_START
                    }
                }
            smoothScroller.setTargetPosition(scrollPosition)
            if (newsViewModel.loadingMore && requireView().findViewById<RecyclerView>(R.id.newsRecyclerView) != null) {
                requireView().findViewById<RecyclerView>(R.id.newsRecyclerView)
                    ?.getLayoutManager()?.startSmoothScroll(smoothScroller)
            }
        }
    }

    fun observeNews() {
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. Each
        // emitted list is passed back to the presenter through replaceNewsList, and a null
        // emission throws at the !! operator.
        newsViewModel.newsLiveData
            .observe(viewLifecycleOwner, Observer<List<NewsItem>> { news ->
                newsViewModel.replaceNewsList(news!!)
            })
    }

    /**
     * Always stops both indicators. A snackbar appears only in full-page mode and only when the
     * coordinator layout is present.
     */
    override fun showMessage(message: String) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.screenSwipeNews).isRefreshing = false
        requireView().findViewById<ContentLoadingProgressBar>(R.id.progressLoadMore).visibility =
            View.GONE
        if (requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutNews) != null) {
            if (newsViewModel.loadingMore) {
                SnackbarHelper.showSnackbar(
                    context!!,
                    requireView().findViewById(R.id.coordinatorLayoutNews),
                    message
                )
            }
        }
    }

    override fun showError(message: String, code: String) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.screenSwipeNews).isRefreshing = false
        requireView().findViewById<ContentLoadingProgressBar>(R.id.progressLoadMore).visibility =
            View.GONE
        if (requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutNews) != null) {
            // Errors with this code only stop the indicators. Any other code shows a snackbar in
            // full-page mode.
            if (code != "s-news-0001") {
                if (newsViewModel.loadingMore) {
                    SnackbarHelper.showSnackbar(
                        context!!,
                        requireView().findViewById(R.id.coordinatorLayoutNews),
                        message
                    )
                }
            }
        }
    }

    /**
     * true hides both indicators. false shows only the load-more bar and does not start the
     * swipe-refresh spinner.
     */
    override fun updateLoadingState(boolean: Boolean) {
        if (boolean) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.screenSwipeNews).isRefreshing = false
            requireView().findViewById<ContentLoadingProgressBar>(R.id.progressLoadMore).visibility =
                View.GONE
        } else {
            requireView().findViewById<ContentLoadingProgressBar>(R.id.progressLoadMore).visibility =
                View.VISIBLE
        }
    }

    /**
     * Called from setupViews only in full-page mode. A pull re-requests selectedCategory with the
     * flags false, true and false, unlike the first load and spinner changes, which pass true,
     * false and true.
     */
    fun setupSwipeRefresh(view: View) {
        SwipeRefreshHelper.setupSwipeRefresh(
            context,
            view,
            R.id.screenSwipeNews,
            requireView().findViewById<SwipeRefreshLayout>(R.id.screenSwipeNews),
            object :
                SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    newsViewModel.fetchNewsByCategory(selectedCategory, false, true, false)
                }
            })
    }

    companion object

}
