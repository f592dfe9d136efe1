/*
 * Gives an adapter direct access to the root layout, icon and title of one important-link row, all
 * located through mapBindings. The layout binds no data, so the class only tracks a dirty flag:
 * invalidateAll raises it and executeBindings lowers it, leaving every view as the adapter set it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solnonex.xts.ui.textView.IconTextView;
import com.ssbpl.xts.R;

/**
 * Binding for item_imp_links (ImportantLinksAdapter): the row and its title.
 */
public class ItemImpLinksBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 and 2 are the icon and title and slot 0 is the root ConstraintLayout, hence the
     * count of 3 below.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iconItemImpLinks, 1);
        sViewsWithIds.put(R.id.txtTitleImpLinks, 2);
    }

    public final ConstraintLayout linkLayout;
    public final IconTextView iconItemImpLinks;
    public final TextView txtTitleImpLinks;
    /**
     * Non-zero means a binding pass is pending; -1 covers the time before the constructor runs
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemImpLinksBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemImpLinksBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.linkLayout = (ConstraintLayout) bindings[0];
        // Removes the layout-processing tag from the root before setRootTag stores this binding on
        // it.
        this.linkLayout.setTag(null);
        this.iconItemImpLinks = (IconTextView) bindings[1];
        this.txtTitleImpLinks = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static ItemImpLinksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_imp_links, parent, attachToParent);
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
        // There are no variables, so every id is refused and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass only resets the flag, which makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
}
