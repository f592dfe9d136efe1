/*
 * Binds the scanner tile's name text to the subject of its QueryHolder and keeps following that
 * subject as it changes. setQueryHolder, or setVariable with id 85, stores the holder, marks it
 * dirty and requests a rebind; the pass then reads the holder's ObservableField subject, registers
 * it as observable slot 0 and writes its current value. Later changes to that field come back
 * through onFieldChange, which sets bit 0x1 so the next pass rereads the text. The icon and the
 * root layout are exposed but not bound here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;

/**
 * Binding of item_scanner: the category name follows the row's QueryHolder subject (variable 85); the adapter
 * sets the icon and the tile's click itself.
 */
public class ItemScannerBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the icon is found through this table; the root (slot 0) and the name text (slot 1)
        // reach the array without an entry here.
        sViewsWithIds.put(R.id.scannerIcon, 2);
    }

    public final ConstraintLayout itemLayout;
    public final ImageView scannerIcon;
    /**
     * Private: the name is written only by executeBindings from the subject.
     */
    private final TextView txtScannerName;

    private QueryHolder queryHolder;

    /**
     * Bits: 0x1 means the subject field changed, 0x2 the holder was replaced, 0x4 invalidateAll;
     * -1 marks everything before the first pass.
     */
    private long mDirtyFlags = -1L;

    public ItemScannerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemScannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the subject ObservableField watched in slot 0.
        super(bindingComponent, root, 1);
        itemLayout = (ConstraintLayout) bindings[0];
        txtScannerName = (TextView) bindings[1];
        scannerIcon = (ImageView) bindings[2];
        itemLayout.setTag(null);
        txtScannerName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemScannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_scanner, root, attachToRoot);
    }

    public QueryHolder getQueryHolder() {
        return queryHolder;
    }

    public void setQueryHolder(QueryHolder queryHolder) {
        this.queryHolder = queryHolder;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that property 85 changed before the pass runs.
        notifyPropertyChanged(85);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (85 == variableId) {
            setQueryHolder((QueryHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x4, which the 0x7 mask in executeBindings still picks up.
            mDirtyFlags = 0x4L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a notice on slot 0 with fieldId 0, which is what the field sends when its whole
        // value changes, marks the text dirty; anything else is ignored and reported as unhandled.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Any of the three bits reruns the text. Example: after setQueryHolder the flags are 0x2,
        // 0x2 & 0x7 = 2, so the subject is fetched again.
        if ((dirty & 0x7L) != 0) {
            ObservableField<String> subject = queryHolder != null ? queryHolder.getSubject() : null;
            // Moves the slot-0 listener to the current subject; with null it only drops the
            // listener on the previous one, so a replaced holder's field no longer marks this tile
            // dirty.
            updateRegistration(0, subject);
            // A null holder or subject clears the text rather than leaving the old name.
            txtScannerName.setText(subject != null ? subject.get() : null);
        }
    }
}
