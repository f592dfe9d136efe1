/*
 * Caches the eight child views of one news item, located by id through mapBindings, for an adapter
 * that sets their content itself. The binding keeps only a one-bit dirty flag: construction marks
 * it dirty and schedules a rebind, and executeBindings clears it without touching any view,
 * because the layout has no variables or expressions.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ssbpl.xts.R;

/**
 * Binding of item_custom_news, one news item of NewsAdapter2, which fills its views itself.
 */
public class ItemCustomNewsBinding extends ViewDataBinding {

    /**
     * Slot numbers 1 to 8 index the array mapBindings returns. Slot 0 is the root view, which
     * gives the size of 9 used by the public constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.feedProviderValue, 4);
        sViewsWithIds.put(R.id.txtDate, 5);
        sViewsWithIds.put(R.id.txtTime, 6);
        sViewsWithIds.put(R.id.linkButton, 7);
        sViewsWithIds.put(R.id.link, 8);
    }

    public final ImageView image;
    public final TextView title;
    public final TextView description;
    public final TextView feedProviderValue;
    public final TextView txtDate;
    public final TextView txtTime;
    public final LinearLayout linkButton;
    public final TextView link;
    /**
     * Starts at -1 so hasPendingBindings reports true until the constructor's invalidateAll sets
     * it to 1. Any non-zero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public ItemCustomNewsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ItemCustomNewsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.image = (ImageView) bindings[1];
        this.title = (TextView) bindings[2];
        this.description = (TextView) bindings[3];
        this.feedProviderValue = (TextView) bindings[4];
        this.txtDate = (TextView) bindings[5];
        this.txtTime = (TextView) bindings[6];
        this.linkButton = (LinearLayout) bindings[7];
        this.link = (TextView) bindings[8];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemCustomNewsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_custom_news, parent, attachToParent);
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
        // No layout variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding pass. Afterwards hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
