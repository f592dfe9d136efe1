/*
 * Data binding for the pay-off screen that ties one observable, the view model's loading flag, to
 * the progress bar's visibility. The constructors map the inflated layout into a 31-slot view
 * array and hand the views to the base binding. setViewModel and the field-change callbacks only
 * set bits in dirtyFlags and ask for a rebind. executeBindings later reads and clears those bits
 * and applies them. Bit 0x1 means the loading observable changed, 0x2 that the view model was
 * replaced, and 0x4 that everything must be refreshed.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.ssbpl.xts.R;
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner;
import androidx.databinding.DataBindingComponent;

public class FragmentPayOffBinding extends PayOffFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Maps view ids to slots 3 to 30 of the bindings array; slots 0 to 2 are absent here and
        // are filled by mapBindings from the layout's binding tags, so these numbers must stay in
        // step with the casts in the second constructor.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.payOffScrollView, 3);
        VIEWS_WITH_IDS.put(R.id.constraintTop, 4);
        VIEWS_WITH_IDS.put(R.id.lblPayOffChart, 5);
        VIEWS_WITH_IDS.put(R.id.lblMaxProfit, 6);
        VIEWS_WITH_IDS.put(R.id.edt_max_profit, 7);
        VIEWS_WITH_IDS.put(R.id.divider, 8);
        VIEWS_WITH_IDS.put(R.id.lblMaxLoss, 9);
        VIEWS_WITH_IDS.put(R.id.edt_max_loss, 10);
        VIEWS_WITH_IDS.put(R.id.constraintLayoutBreakEvents, 11);
        VIEWS_WITH_IDS.put(R.id.txtBreakEvents, 12);
        VIEWS_WITH_IDS.put(R.id.edtBreakEvents, 13);
        VIEWS_WITH_IDS.put(R.id.constraintLayoutChart, 14);
        VIEWS_WITH_IDS.put(R.id.chartLine, 15);
        VIEWS_WITH_IDS.put(R.id.productTypeLayout, 16);
        VIEWS_WITH_IDS.put(R.id.spinnerProductType, 17);
        VIEWS_WITH_IDS.put(R.id.btnBrokerageCharges, 18);
        VIEWS_WITH_IDS.put(R.id.lblRequiredMargin, 19);
        VIEWS_WITH_IDS.put(R.id.txtRequiredMargin, 20);
        VIEWS_WITH_IDS.put(R.id.llBottomContainer2, 21);
        VIEWS_WITH_IDS.put(R.id.blockRequiredMargin, 22);
        VIEWS_WITH_IDS.put(R.id.lblAvailableMargin, 23);
        VIEWS_WITH_IDS.put(R.id.txtAvailableMargin2, 24);
        VIEWS_WITH_IDS.put(R.id.lblRequiredMargin2, 25);
        VIEWS_WITH_IDS.put(R.id.txtRequiredMargin2, 26);
        VIEWS_WITH_IDS.put(R.id.lblFinalMargin, 27);
        VIEWS_WITH_IDS.put(R.id.txtFinalMargin2, 28);
        VIEWS_WITH_IDS.put(R.id.marginRefresh, 29);
        VIEWS_WITH_IDS.put(R.id.btnPlaceOrderPayOff, 30);
    }

    // variables
    public long dirtyFlags;

    public FragmentPayOffBinding(DataBindingComponent bindingComponent, View root) {
        // 31 is the array size, one above the highest slot 30 used in VIEWS_WITH_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, INCLUDES, VIEWS_WITH_IDS));
    }

    public FragmentPayOffBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 matches the single observer slot 0 that executeBindings registers; each cast takes
        // the slot VIEWS_WITH_IDS assigned, so reordering the table without changing these indices
        // would cast the wrong view.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[22],
                (TextView) bindings[18], (Button) bindings[30], (LineChart) bindings[15],
                (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[11],
                (ConstraintLayout) bindings[14], (ConstraintLayout) bindings[4],
                (CoordinatorLayout) bindings[0], (View) bindings[8], (TextView) bindings[13],
                (TextView) bindings[10], (TextView) bindings[7], (TextView) bindings[23],
                (TextView) bindings[27], (TextView) bindings[9], (TextView) bindings[6],
                (TextView) bindings[5], (TextView) bindings[19], (TextView) bindings[25],
                (ConstraintLayout) bindings[21], (ImageView) bindings[29],
                (NestedScrollView) bindings[3], (ConstraintLayout) bindings[16],
                (ContentLoadingProgressBar) bindings[2], (DynamicWidthSpinner) bindings[17],
                (TextView) bindings[24], (TextView) bindings[12], (TextView) bindings[28],
                (TextView) bindings[20], (TextView) bindings[26]);

        // All bits are set while the constructor runs; invalidateAll below replaces this with 0x4,
        // the refresh-everything bit.
        this.dirtyFlags = -1;

        // Clears the binding tags that mapBindings used to locate these views.
        this.payOffContainer.setTag(null);
        this.payOffRoot.setTag(null);
        this.progressBar.setTag(null);

        // Links the root view to this binding, then invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Stores the model and sets bit 0x2 under the same lock executeBindings uses to read the
     * flags, then announces variable id 80 before scheduling a rebind, so a pass already running
     * keeps the bit for the next one.
     */
    public void setViewModel(@Nullable PayOffViewModel payOffViewModel) {
        this.viewModel = payOffViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    /**
     * Sets the variable and updates the databinding.
     *
     * @param variableId variable id
     * @param value      variable value
     * @return {@code true} if variable is set {@code false} if binding is not found.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {

        // Only variable id 80 is handled and routed to setViewModel; a value of another type fails
        // the cast with ClassCastException.
        switch (variableId) {

            case 80: {
                setViewModel((PayOffViewModel) value);
                return true;
            }
        }

        return false;
    }

    /**
     * Handles a change of an observed field.
     *
     * @param localFieldId local field id
     * @param object       object
     * @param fieldId      field id
     * @return {@code true} if the change marks bindings dirty else {@code false}
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the loading observable registered in executeBindings; other ids are not
        // registered by this binding and return false.
        switch (localFieldId) {

            case 0: {
                return onChangeLoading((ObservableBoolean) object, fieldId);
            }
        }

        return false;
    }

    /**
     * Marks the loading flag dirty when the whole observable changed.
     */
    public final boolean onChangeLoading(ObservableBoolean loading, int fieldId) {
        // Other field ids leave the flags untouched and return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * checks if the value of {@link FragmentPayOffBinding#dirtyFlags} is set
     *
     * @return {@code true} if there are bindings still to apply else {@code false}
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first executeBindings clears the flags, and
            // again after any change sets a bit.
            return dirtyFlags != 0;
        }
    }

    /**
     * Marks all bindings dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: 0x4 alone is enough because the 0x7 mask in
            // executeBindings includes it.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Applies the pending changes of the view model to the views.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        ObservableBoolean visibilityFlag;
        boolean getLoading;
        int isLoading = 0;

        // Takes a snapshot and clears the flags under the lock, so bits set by a change arriving
        // during this pass are kept for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        BaseViewModel payOffViewModel = viewModel;

        // 0x7 covers all three bits, so a loading change, a new view model or a full refresh each
        // re-read the loading flag.
        if ((dirtyFlags & 0x7L) != 0) {
            if (payOffViewModel != null) {
                visibilityFlag = payOffViewModel.getLoading();
            } else {
                visibilityFlag = null;
            }
            // Moves observer slot 0 onto the current observable, so a replaced view model stops
            // feeding changes from its old flag; a null observable drops the registration.
            updateRegistration(0, visibilityFlag);

            // A missing view model or flag counts as not loading.
            getLoading = visibilityFlag != null ? visibilityFlag.get() : false;

            if ((dirtyFlags & 0x7L) != 0) {
                if (getLoading) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // 0 and 8 are View.VISIBLE and View.GONE: loading shows the progress bar and otherwise
            // removes it from layout. Example: dirtyFlags 0x1 with loading true gives isLoading 0.
            isLoading = getLoading ? 0 : 8;
        }

        if ((dirtyFlags & 0x7L) != 0) {
            this.progressBar.setVisibility(isLoading);
        }
    }
}
