/*
 * Gives typed access to the six views of a news row: time, date, title, short and detailed
 * descriptions, and the expand control. It binds no variable and keeps no dirty flags.
 * invalidateAll only asks for a rebind, executeBindings has no work, and hasPendingBindings is
 * always false. Everything the row shows is therefore set directly on the public fields.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ssbpl.xts.R;

/**
 * Binding for item_news (NewsAdapter): a market news row; the adapter sets its texts itself, so it binds no variable.
 */
public class ItemNewsBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Layout id to array slot. The root holds slot 0, so the array has 7 entries.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtTime, 1);
        sViewsWithIds.put(R.id.txtDate, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.description, 4);
        sViewsWithIds.put(R.id.detailDescription, 5);
        sViewsWithIds.put(R.id.expandButton, 6);
    }

    public final TextView txtTime;
    public final TextView txtDate;
    public final TextView title;
    public final TextView description;
    public final TextView detailDescription;
    /**
     * Typed as a plain View, so the layout may use any view class for the expand control.
     */
    public final View expandButton;

    public ItemNewsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemNewsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.txtTime = (TextView) bindings[1];
        this.txtDate = (TextView) bindings[2];
        this.title = (TextView) bindings[3];
        this.description = (TextView) bindings[4];
        this.detailDescription = (TextView) bindings[5];
        this.expandButton = (View) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_news, parent, attachToParent);
    }

    @Override
    public void invalidateAll() {
        // No flags exist here, so a rebind request only leads to the empty executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so executePendingBindings finds nothing to run for this row.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
