package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;
import androidx.databinding.DataBindingComponent;

/**
 * The Class IndexTimeBinding.
 *
 */
public class IndexTimeBinding extends ItemLogsBinding {

    /**
     * Instantiates a new index time binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     */
    public IndexTimeBinding(DataBindingComponent bindingComponent, View root) {
        // 6 must exceed the largest slot used (5).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /* (non-Javadoc)
     * @see androidx.databinding.ViewDataBinding#setVariable(int, java.lang.Object)
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 117 is accepted; any other returns false.
        if (117 == variableId) {
            setModel((IndexTimeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /* (non-Javadoc)
     * @see androidx.databinding.ViewDataBinding#onFieldChange(int, java.lang.Object, int)
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object observable,
                     int fieldId) {
        // The superclass gets 0 observable slots, so field changes never occur here.
        return false;
    }

    /**
     * Sets the model.
     *
     * @param model the new model
     */
    @Override
    public void setModel(IndexTimeModel model) {
    }

    /* (non-Javadoc)
     * @see androidx.databinding.ViewDataBinding#hasPendingBindings()
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /* (non-Javadoc)
     * @see androidx.databinding.ViewDataBinding#invalidateAll()
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks pending work; executeBindings clears it without touching any view.
            this.dirtyFlags = 2;
        }
        super.requestRebind();
    }

    /** The s includes. */
    public final static ViewDataBinding.IncludedLayouts sIncludes = null;
    /** The s views with ids. */
    public final static SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root ConstraintLayout; these five views are looked up by id only and never
        // bound to data.
        sViewsWithIds.put(R.id.block_1, 1);
        sViewsWithIds.put(R.id.txtTime, 2);
        sViewsWithIds.put(R.id.lbl_vertical_bar, 3);
        sViewsWithIds.put(R.id.txtDate, 4);
        sViewsWithIds.put(R.id.txtIndexName, 5);
    }

    /** The dirty flags. */
    public long dirtyFlags = -1;

    /** The root layout. */
    public final ConstraintLayout rootLayout;

    /**
     * Instantiates a new index time binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     * @param bindings         the bindings
     */
    public IndexTimeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order must match the superclass parameters: block_1, the vertical bar as a plain
        // View, date, index name, then time.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (View) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /* (non-Javadoc)
     * @see androidx.databinding.ViewDataBinding#executeBindings()
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            // setModel stores nothing, so there is no data to push to the views.
            this.dirtyFlags = 0;
        }
    }
}
