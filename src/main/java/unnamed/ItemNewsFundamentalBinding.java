/*
 * Gives typed access to the views of one fundamental-news entry: a header, the date text and its
 * heading, the open and close icons, the body layout and the description. It binds no variable,
 * never schedules a rebind, and executeBindings and invalidateAll are empty. Showing and hiding
 * the body and icons is therefore done entirely by code holding these fields.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.solnonex.xts.ui.textView.IconTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;

/**
 * Binding of item_news_fundamental: the headline, date and body NewsAdapter3 fills and toggles.
 */
public class ItemNewsFundamentalBinding extends ViewDataBinding {

    /**
     * Layout id to array slot. Slot 0 is the root, so mapBindings is given a size of 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.newsHeader, 1);
        sViewsWithIds.put(R.id.lblNewsDate, 2);
        sViewsWithIds.put(R.id.lblNewsDateHeader, 3);
        sViewsWithIds.put(R.id.newsClose, 4);
        sViewsWithIds.put(R.id.newsOpen, 5);
        sViewsWithIds.put(R.id.constraintLayoutNewsBody, 6);
        sViewsWithIds.put(R.id.newsDesc, 7);
    }

    public final ConstraintLayout newsHeader;
    public final TextView lblNewsDate;
    public final TextView lblNewsDateHeader;
    public final IconTextView newsClose;
    public final IconTextView newsOpen;
    public final ConstraintLayout constraintLayoutNewsBody;
    public final TextView newsDesc;

    public ItemNewsFundamentalBinding(DataBindingComponent bindingComponent, View root) {
        // No included layouts, so null stands in for the includes table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ItemNewsFundamentalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        newsHeader = (ConstraintLayout) bindings[1];
        lblNewsDate = (TextView) bindings[2];
        lblNewsDateHeader = (TextView) bindings[3];
        newsClose = (IconTextView) bindings[4];
        newsOpen = (IconTextView) bindings[5];
        constraintLayoutNewsBody = (ConstraintLayout) bindings[6];
        newsDesc = (TextView) bindings[7];
        // The tag is cleared on root directly rather than through slot 0. setRootTag then links
        // the view to this binding.
        root.setTag(null);
        // invalidateAll is not called, so no pass is scheduled after construction.
        setRootTag(root);
    }

    public static ItemNewsFundamentalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_news_fundamental, root, attachToRoot);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so executePendingBindings has nothing to run.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
