/*
 * Holds the time, date and description views of a conversion or admin message row, and keeps a
 * TradeItemViewModel handed in as variable 69. mapBindings fills a four-slot array, root first,
 * and the private constructor casts each slot to its field. Neither setViewModel nor
 * executeBindings touches a view, so the texts are set through the public fields; the dirty flag
 * only records whether a binding pass is still pending.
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
import com.ssbpl.xts.R;

/**
 * Binding for item_notification_trade_conversion (NotificationAdapter): a conversion or admin message row. Variable 69 is the row model.
 */
public class ItemNotificationTradeConversionBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The three ids take slots 1 to 3; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtTime, 1);
        sViewsWithIds.put(R.id.txtDate, 2);
        sViewsWithIds.put(R.id.textDescription, 3);
    }

    public final ConstraintLayout rootLayout;
    public final TextView txtTime;
    public final TextView txtDate;
    public final TextView textDescription;
    /**
     * Stored only, and read back through getViewModel; the binding pass does not use it.
     */
    protected TradeItemViewModel viewModel;
    private long mDirtyFlags = -1L;

    public ItemNotificationTradeConversionBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root at 0, then the three mapped text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemNotificationTradeConversionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.txtTime = (TextView) bindings[1];
        this.txtDate = (TextView) bindings[2];
        this.textDescription = (TextView) bindings[3];
        setRootTag(root);
        // Runs after every field is assigned, so the scheduled pass only ever sees complete
        // fields.
        invalidateAll();
    }

    public static ItemNotificationTradeConversionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_notification_trade_conversion, parent, attachToParent);
    }

    public void setViewModel(TradeItemViewModel viewModel) {
        // Stores the model without setting a dirty bit or requesting a rebind.
        this.viewModel = viewModel;
    }

    public TradeItemViewModel getViewModel() {
        return viewModel;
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
        // Only id 69 is accepted; other ids return false, and an object that is not a
        // TradeItemViewModel fails the cast.
        if (69 == variableId) {
            setViewModel((TradeItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered (the super call passes 0), so nothing is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass; hasPendingBindings then returns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
