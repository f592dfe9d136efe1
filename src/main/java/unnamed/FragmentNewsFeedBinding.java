/*
 * Fills one or both news lists from the view model's observable news list. setViewModel or
 * setVariable(67) stores the presenter and requests a rebind. executeBindings moves the slot 0
 * listener onto the presenter's current list and copies it into each list's adapter. A later
 * change to that list comes back through onFieldChange, which requests another full pass, so every
 * change reloads both adapters from scratch.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.solnonex.xts.data.models.news.NewsItem;
import com.ssbpl.xts.R;

/**
 * Binding of fragment_news_feed (view.news.NewsFragment): the view model's (variable 67) news list
 * fills the NewsAdapter of whichever list has one, as RecyclerViewAdapters.setNewsItems does.
 */
public class FragmentNewsFeedBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to its index in the array mapBindings returns: the large list goes in index
        // 1, the small one in index 2, and the root in index 0.
        sViewsWithIds.put(R.id.newsRecyclerView, 1);
        sViewsWithIds.put(R.id.newsRecyclerViewSmall, 2);
    }

    public final RecyclerView newsRecyclerView;
    public final RecyclerView newsRecyclerViewSmall;
    protected NewsPresenter viewModel;
    private long mDirtyFlags = -1L;

    public FragmentNewsFeedBinding(DataBindingComponent bindingComponent, View root) {
        // Size 3 covers the root plus the two lists in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentNewsFeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, which holds the news list.
        super(bindingComponent, root, 1);
        this.newsRecyclerView = (RecyclerView) bindings[1];
        this.newsRecyclerViewSmall = (RecyclerView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(NewsPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Uses the same 0x1 bit as invalidateAll and onFieldChange; executeBindings does not
            // tell the bits apart.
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
        // Any other id returns false, and the presenter is left as it was.
        if (67 == variableId) {
            setViewModel((NewsPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every callback from the registered list marks the binding dirty, whichever field
        // changed; returning true makes the library request a rebind.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the model is read, so a change that arrives during this
            // pass sets a bit again and gets its own pass.
            mDirtyFlags = 0;
        }
        NewsPresenter viewModel = this.viewModel;
        ObservableList<NewsItem> list = viewModel != null ? viewModel.getNewsList() : null;
        // Points slot 0 at the current list, or drops the listener when the list or presenter is
        // null.
        updateRegistration(0, list);
        if (list != null) {
            // A list with no adapter, or an adapter of another type, is skipped. Each pass clears
            // and refills the whole list, so adding one item to 20 re-adds all 21.
            if (newsRecyclerView.getAdapter() instanceof NewsAdapter) {
                NewsAdapter adapter = (NewsAdapter) newsRecyclerView.getAdapter();
                adapter.clearNews();
                adapter.addNews(list);
            }
            // The small list gets the same items as the large one, also through a full clear and
            // refill.
            if (newsRecyclerViewSmall.getAdapter() instanceof NewsAdapter) {
                NewsAdapter adapter = (NewsAdapter) newsRecyclerViewSmall.getAdapter();
                adapter.clearNews();
                adapter.addNews(list);
            }
        }
    }
}
