package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ssbpl.xts.R;
import com.solnonex.xts.ui.textView.IconTextView;
import androidx.databinding.DataBindingComponent;

/**
 * The Class FeedbackBinding.
 *
 */
public class FeedbackBinding extends FeedbackBindingBase {

    /*
     * (non-Javadoc)
     *
     * @see androidx.databinding.ViewDataBinding#executeBindings()
     */
    @Override
    public void executeBindings() {
        // No variable is bound to a view here, so a rebind only clears the dirty bits; nothing is
        // copied into the views.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    /**
     * Instantiates a new feedback binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     */
    public FeedbackBinding(DataBindingComponent bindingComponent, View root) {
        // 23 is the size of the view array mapBindings fills; it must exceed the largest index
        // used in sViewsWithIds (22) and in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    /* (non-Javadoc)
     * @see androidx.databinding.ViewDataBinding#setVariable(int, java.lang.Object)
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        int var = variableId;
        // Only variable id 121 is accepted; any other id returns false, so the caller knows the
        // variable does not belong to this layout.
        if (121 == var) {
            setViewModel((SplashViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /* (non-Javadoc)
     * @see androidx.databinding.ViewDataBinding#onFieldChange(int, java.lang.Object, int)
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // No observable is registered (the superclass is given 0 local fields), so a field change
        // never marks this binding dirty.
        return false;
    }

    /**
     * Sets the view model.
     *
     * @param ViewModel the new view model
     */
    public void setViewModel(SplashViewModel ViewModel) {
    }

    /**
     * Checks whether any bindings are waiting to be updated.
     *
     * @return <code>true</code> if the bindings have not yet
     * been updated to the latest value of any data it depends on; <code>false</code> otherwise.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, counts as pending work.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Instantiates a new feedback binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     * @param bindings         the bindings
     */
    public FeedbackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each bindings index must match the slot given to that view id in sViewsWithIds; index 0
        // is the root CoordinatorLayout. The cast order must follow the superclass constructor's
        // parameter order, or a ClassCastException is thrown at inflation.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[7], (CardView) bindings[10], (ConstraintLayout) bindings[11], (ConstraintLayout) bindings[20], (ConstraintLayout) bindings[16], (ConstraintLayout) bindings[13], (Button) bindings[19], (CardView) bindings[3], (CoordinatorLayout) bindings[0], (FloatingActionButton) bindings[12], (IconTextView) bindings[17], (ImageView) bindings[14], (NestedScrollView) bindings[1], (RadioButton) bindings[5], (RadioButton) bindings[6], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[21], (TextView) bindings[22], (TextView) bindings[18], (TextView) bindings[15]);
        // Clearing the tag on the root child marks it as already bound so the binding framework
        // does not treat it as an unprocessed tagged view.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /*
     * (non-Javadoc)
     *
     * @see androidx.databinding.ViewDataBinding#invalidateAll()
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only invalidation bit this layout uses; any non-zero value makes
            // hasPendingBindings report true until executeBindings runs.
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
        sViewsWithIds.put(R.id.loginScrollView, 1);
        sViewsWithIds.put(R.id.block_0, 2);
        sViewsWithIds.put(R.id.cardViewWriteToUs, 3);
        sViewsWithIds.put(R.id.block_1, 4);
        sViewsWithIds.put(R.id.radio_feedback, 5);
        sViewsWithIds.put(R.id.radio_query, 6);
        sViewsWithIds.put(R.id.block_2, 7);
        sViewsWithIds.put(R.id.txtFeedbackTitle, 8);
        sViewsWithIds.put(R.id.txtFeedbaclMax, 9);
        sViewsWithIds.put(R.id.block_3, 10);
        sViewsWithIds.put(R.id.block_4, 11);
        sViewsWithIds.put(R.id.imgSendFeedback, 12);
        sViewsWithIds.put(R.id.block_7, 13);
        sViewsWithIds.put(R.id.imgUploadedFeedback, 14);
        sViewsWithIds.put(R.id.txtUploadedFeedback, 15);
        sViewsWithIds.put(R.id.block_6, 16);
        sViewsWithIds.put(R.id.imgUploadFeedback, 17);
        sViewsWithIds.put(R.id.txtUploadImgFeedback, 18);
        sViewsWithIds.put(R.id.buttonValidate, 19);
        sViewsWithIds.put(R.id.block_5, 20);
        sViewsWithIds.put(R.id.txtPoweredBy, 21);
        sViewsWithIds.put(R.id.txtSolnoNex, 22);
    }

    /** The dirty flags. */
    public long dirtyFlags = -1;
}
