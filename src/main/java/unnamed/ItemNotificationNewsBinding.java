/*
 * Binds one news notification row to a NewsItemViewModel, filling the title and description from
 * it. The model is set through setViewModel, or through setVariable with id 69. That sets bit 0 of
 * mDirtyFlags, notifies property 69 and requests a rebind. executeBindings takes a snapshot of the
 * flags and writes the two texts only when bit 0 was set and a model is present. The image, time
 * and date views are only exposed as fields and are not written here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.ssbpl.xts.R;

/**
 * Binding for item_notification_news (NotificationAdapter): a news row; the title and text come from its NewsItemViewModel (variable 69).
 */
public class ItemNotificationNewsBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Layout id to array slot. Slot 0 is newsLayout, so 6 slots are mapped.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.txtTime, 2);
        sViewsWithIds.put(R.id.txtDate, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.description, 5);
    }

    public final ConstraintLayout newsLayout;
    public final ImageView imageView;
    public final TextView txtTime;
    public final TextView txtDate;
    public final TextView title;
    public final TextView description;
    protected NewsItemViewModel mViewModel;
    private long mDirtyFlags = -1L;

    public ItemNotificationNewsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemNotificationNewsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.newsLayout = (ConstraintLayout) bindings[0];
        // The root's layout tag is cleared once mapping is done.
        this.newsLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.txtTime = (TextView) bindings[2];
        this.txtDate = (TextView) bindings[3];
        this.title = (TextView) bindings[4];
        this.description = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public static ItemNotificationNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_notification_news, parent, attachToParent);
    }

    public void setViewModel(NewsItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifying property 69 lets listeners registered on this binding learn that the model
        // changed, before the rebind is scheduled.
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    public NewsItemViewModel getViewModel() {
        return mViewModel;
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
        // Only id 69 is handled. Other ids return false, and a wrong object type for 69 fails at
        // the cast.
        if (69 == variableId) {
            setViewModel((NewsItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and reset in one locked step. A model set after this point
            // marks the binding dirty again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both parts are needed. For example, flags of 1 with a null model write nothing and leave
        // the old texts, and flags of 0 skip the writes even when a model is set.
        if ((dirtyFlags & 0x1L) != 0 && mViewModel != null) {
            // TextViewBindingAdapter.setText leaves the view alone when the new text matches what
            // it already shows, which avoids needless relayout on repeated passes.
            TextViewBindingAdapter.setText(title, mViewModel.getTitleLiveData().get());
            TextViewBindingAdapter.setText(description, mViewModel.getDescriptionLiveData().get());
        }
    }
}
