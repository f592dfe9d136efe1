/*
 * Keeps the news RecyclerView in step with the view model's observable news list. setViewModel and
 * invalidateAll mark the binding dirty and request a rebind. executeBindings then registers the
 * current list as observed field 0, so a later change to that list reaches onFieldChange, which
 * marks the binding dirty again and triggers another pass. Each pass replaces the adapter's
 * contents wholesale.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.solnonex.xts.data.models.news.NewsListItem;
import com.ssbpl.xts.R;

/**
 * Binding of fragment_rss_news_feed (RssNewsFragment): the view model's (variable 67) news list
 * fills the list's NewsAdapter2 whenever it changes, as RecyclerViewAdapters.setNewsListItems
 * does.
 */
public class FragmentRssNewsFeedBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.newsRecyclerView, 1);
    }

    public final RecyclerView newsRecyclerView;
    protected NewsViewModel viewModel;
    private long mDirtyFlags = -1L;

    public FragmentRssNewsFeedBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: index 0 holds the root and index 1 holds the RecyclerView found by
        // R.id.newsRecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentRssNewsFeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, the slot updateRegistration uses for the news list.
        super(bindingComponent, root, 1);
        this.newsRecyclerView = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(NewsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (67 == variableId) {
            setViewModel((NewsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Accepts every notification without checking ids, since the list is the only thing
        // observed.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        NewsViewModel viewModel = this.viewModel;
        ObservableList<NewsListItem> list = viewModel != null ? viewModel.getNewsList() : null;
        // Passing null when there is no view model drops any list observed before, so an old view
        // model's list no longer triggers passes.
        updateRegistration(0, list);
        if (list != null) {
            // If no NewsAdapter2 is attached yet, the pass does nothing. The rows appear on the
            // next list change or rebind after one is set.
            if (newsRecyclerView.getAdapter() instanceof NewsAdapter2) {
                NewsAdapter2 adapter = (NewsAdapter2) newsRecyclerView.getAdapter();
                // Clearing before appending keeps the rows equal to the list. For example, a
                // 5-item list shown after a 3-item one yields 5 rows, not 8.
                adapter.clearNews();
                adapter.appendNews(list);
            }
        }
    }
}
