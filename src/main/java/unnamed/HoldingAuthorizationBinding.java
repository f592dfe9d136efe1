/*
 * Binds an inflated layout to an authorization view model: the progress bar is shown while the
 * model's loading flag is true, and the action button is shown only when
 * PriceFormatter.isAuthorizationEnabled returns true. Construction maps views into a nine-slot
 * array, passes them to the base class and schedules a first full bind. setAuthorizationModel,
 * loading changes and invalidateAll each set a bit in mDirtyFlags under the instance lock and
 * request a rebind. executeBindings then snapshots and clears those bits and updates only the
 * views whose bits are set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ssbpl.xts.R;
import androidx.databinding.DataBindingComponent;

public class HoldingAuthorizationBinding extends AuthorizationBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits: 1 means the observed loading value changed, 2 means a new model was
     * set, and 4 means everything must be rebound; zero means nothing is pending.
     */
    public long mDirtyFlags;

    static {
        sIncludes = null;

        // Maps layout view ids to array slots 3 to 8. Slots 0 to 2 are filled from the views'
        // binding tags instead, and the constructor casts them as root layout, action button and
        // progress bar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.block, 3);
        sViewsWithIds.put(R.id.block_0, 4);
        sViewsWithIds.put(R.id.holdingRecyclerView, 5);
        sViewsWithIds.put(R.id.bottomLayout, 6);
        sViewsWithIds.put(R.id.buttonContinueAuthorization, 7);
        sViewsWithIds.put(R.id.buttonReset, 8);
    }

    public HoldingAuthorizationBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    public HoldingAuthorizationBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 is the number of observable registration slots, so slot 0, which holds the loading
        // observable, is the only one. Each cast must match the view's real class in the layout,
        // or construction throws ClassCastException.
        super(bindingComponent, view, 1
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[6]
                , (Button) bindings[7]
                , (Button) bindings[8]
                , (Button) bindings[1]
                , (CoordinatorLayout) bindings[0]
                , (RecyclerView) bindings[5]
                , (ContentLoadingProgressBar) bindings[2]
        );
        this.mDirtyFlags = -1L;
        this.actionButton.setTag(null);
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void setAuthorizationModel(AcknowledgementViewModel viewModel) {
        this.authorizationModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // 7 is the binding variable id of the authorization model
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Accepts only variable id 7; any other id returns false so the caller knows it wasn't
     * consumed. A value of the wrong type throws at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setAuthorizationModel((AcknowledgementViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoading((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * ObservableBoolean reports a value change with field id 0. Any other field id is ignored and
     * returns false, so no rebind follows.
     */
    public final boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        int viewModelLoadingViewGONEViewVISIBLE = 0;
        long dirtyFlags = 0;
        int AUTHORIZATIONViewGONEViewVISIBLE = 0;
        synchronized (this) {
            // Snapshotting and clearing under the lock means a change that arrives during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableBoolean viewModelLoading = null;
        BaseViewModel viewModel = this.authorizationModel;

        if ((dirtyFlags & 7L) != 0) {

                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                }
                // Moves slot 0 onto the current observable, so a replaced model stops driving the
                // view; null unregisters it.
                updateRegistration(0, viewModelLoading);

                boolean viewModelLoadingBoolean = false;
                if (viewModelLoading != null) {
                    viewModelLoadingBoolean = viewModelLoading.get();
                }
                if ((dirtyFlags & 7L) != 0) {
                    if (viewModelLoadingBoolean) {
                        dirtyFlags |= 64L;
                    }
                    else {
                        dirtyFlags |= 32L;
                    }
                }

                    // A null model or null observable counts as not loading, which gives GONE.
                    viewModelLoadingViewGONEViewVISIBLE = viewModelLoadingBoolean ? View.VISIBLE : View.GONE;
        }

        // Authorization visibility is read only on a full rebind. A later change to
        // PriceFormatter.isAuthorizationEnabled has no effect until invalidateAll runs again.
        if ((dirtyFlags & 4L) != 0) {
            if ((dirtyFlags & 4L) != 0) {
                if (PriceFormatter.isAuthorizationEnabled()) {
                    dirtyFlags |= 16L;
                }
                else {
                    dirtyFlags |= 8L;
                }
            }

            AUTHORIZATIONViewGONEViewVISIBLE = PriceFormatter.isAuthorizationEnabled() ? View.VISIBLE : View.GONE;
        }
        // Example: after setAuthorizationModel only bit 2 is set. Since 2 & 7 is nonzero, the
        // progress bar is updated, but 2 & 4 is zero, so the action button keeps its visibility.
        if ((dirtyFlags & 4L) != 0) {

            this.actionButton.setVisibility(AUTHORIZATIONViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 7L) != 0) {

            this.progressBar.setVisibility(viewModelLoadingViewGONEViewVISIBLE);
        }
    }
}
