/*
 * Data binding for the referral rewards screen that watches two observables from the view model,
 * the referral detail list and the loading flag, and pushes them into the RecyclerView's adapter
 * and the progress bar. setViewModel and the field-change callbacks only set bits in dirtyFlags
 * and request a rebind. executeBindings snapshots and clears the bits and updates only the parts
 * whose bits are set. The bits are 0x1 list changed, 0x2 loading changed, 0x4 view model replaced,
 * and 0x8 full refresh.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ssbpl.xts.R;
import com.solnonex.xts.data.models.referAndEarn.ReferAndEarnDetail;
import androidx.databinding.ObservableList;
import androidx.databinding.DataBindingComponent;

public class FragmentRedeemReferralRewardsBinding extends ReferAndEarnBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Maps view ids to slots 3 to 22 of the bindings array; slots 0 to 2 come from the
        // layout's binding tags, and the second constructor casts by these numbers, so both must
        // change together.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.block, 3);
        VIEWS_WITH_IDS.put(R.id.block_1, 4);
        VIEWS_WITH_IDS.put(R.id.block_2, 5);
        VIEWS_WITH_IDS.put(R.id.imgSuccessCountText, 6);
        VIEWS_WITH_IDS.put(R.id.imgSuccessCount, 7);
        VIEWS_WITH_IDS.put(R.id.txtSuccessCount, 8);
        VIEWS_WITH_IDS.put(R.id.view_1, 9);
        VIEWS_WITH_IDS.put(R.id.block_3, 10);
        VIEWS_WITH_IDS.put(R.id.txtPendingCountText, 11);
        VIEWS_WITH_IDS.put(R.id.imgPendingCount, 12);
        VIEWS_WITH_IDS.put(R.id.txtPendingCount, 13);
        VIEWS_WITH_IDS.put(R.id.view_2, 14);
        VIEWS_WITH_IDS.put(R.id.block_4, 15);
        VIEWS_WITH_IDS.put(R.id.txtRejectedCountText, 16);
        VIEWS_WITH_IDS.put(R.id.imgRejectedCount, 17);
        VIEWS_WITH_IDS.put(R.id.txtRejectedCount, 18);
        VIEWS_WITH_IDS.put(R.id.block_0, 19);
        VIEWS_WITH_IDS.put(R.id.block_5, 20);
        VIEWS_WITH_IDS.put(R.id.txtTotalEarn, 21);
        VIEWS_WITH_IDS.put(R.id.txtTotalEarnCount, 22);
    }

    // variables
    public long dirtyFlags;

    public FragmentRedeemReferralRewardsBinding(DataBindingComponent bindingComponent, View root) {
        // 23 is the array size, one above the highest slot 22.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, INCLUDES, VIEWS_WITH_IDS));
    }

    public FragmentRedeemReferralRewardsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two observer slots registered in executeBindings: 0 for the detail
        // list and 1 for the loading flag.
        super(bindingComponent, root, 2, (ConstraintLayout) bindings[3],
                (ConstraintLayout) bindings[19], (ConstraintLayout) bindings[4],
                (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[10],
                (ConstraintLayout) bindings[15], (ConstraintLayout) bindings[20],
                (CoordinatorLayout) bindings[0], (ImageView) bindings[12],
                (ImageView) bindings[17], (ImageView) bindings[7], (TextView) bindings[6],
                (ContentLoadingProgressBar) bindings[2], (RecyclerView) bindings[1],
                (TextView) bindings[13], (TextView) bindings[11], (TextView) bindings[18],
                (TextView) bindings[16], (TextView) bindings[8], (TextView) bindings[21],
                (TextView) bindings[22], (View) bindings[9], (View) bindings[14]);
        // All bits are set during construction; invalidateAll below replaces this with 0x8.
        this.dirtyFlags = -1;

        // Clears the binding tags that mapBindings used to locate these views.
        this.referralRoot.setTag(null);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x4 under the lock before announcing variable id 95 and rebinding, so the next pass
     * re-reads both observables from the new model.
     */
    public void setViewModel(@Nullable ReferralRewardsViewModel referralRewardsViewModel) {
        this.viewModel = referralRewardsViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(95);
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

        // Only variable id 95 is handled; any other id returns false, and a value of the wrong
        // type fails the cast.
        if (95 == variableId) {
            setViewModel((ReferralRewardsViewModel) value);
            return true;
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
        // Slot ids follow the updateRegistration calls, with 0 for the detail list and 1 for the
        // loading flag; the unchecked cast relies on slot 0 only ever holding that list.
        switch (localFieldId) {

            case 0: {
                return onChangeReferralDetail((ObservableList<ReferAndEarnDetail>) object, fieldId);
            }
            case 1: {
                return onChangeLoading((ObservableBoolean) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Marks the referral details dirty when the whole observable changed.
     */
    public final boolean onChangeReferralDetail(ObservableList<ReferAndEarnDetail> referAndEarnDetails, int fieldId) {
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
     * Marks the loading flag dirty when the whole observable changed.
     */
    public final boolean onChangeLoading(ObservableBoolean loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * checks if the value of {@link FragmentRedeemReferralRewardsBinding#dirtyFlags} is set
     *
     * @return {@code true} if there are bindings still to apply else {@code false}
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Marks all bindings dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment: 0x8 is part of every mask executeBindings tests (0xf, 0xd, 0xe),
            // so it alone refreshes both the list and the progress bar.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Applies the pending changes of the view model to the views.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // When a branch below is skipped these keep their defaults of null, false and 0, and the
        // matching view update is skipped too.
        ObservableList<ReferAndEarnDetail> referAndEarnDetails = null;
        ObservableBoolean visibilityFlag = null;
        boolean getLoading = false;
        int isLoading = 0;

        // Takes a snapshot and clears the flags under the lock, so bits set by a change arriving
        // during this pass are kept for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ReferralRewardsViewModel referralRewardsViewModel = viewModel;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x1, 0x4 and 0x8, so the list is re-read when it changed, the model was
            // replaced or everything is refreshed, but not on a loading-only change. Example:
            // dirtyFlags 0x2 skips this block and leaves the adapter alone.
            if ((dirtyFlags & 0xdL) != 0) {

                if (referralRewardsViewModel != null) {
                    referAndEarnDetails = referralRewardsViewModel.getReferralDetails();
                } else {
                    referAndEarnDetails = null;
                }
                // Moves observer slot 0 onto the current list; a null list drops the registration.
                updateRegistration(0, referAndEarnDetails);
            }

            // 0xe is 0x2, 0x4 and 0x8, the bits after which the loading flag may differ.
            if ((dirtyFlags & 0xeL) != 0) {
                if (referralRewardsViewModel != null) {
                    visibilityFlag = referralRewardsViewModel.getLoading();
                } else {
                    visibilityFlag = null;
                }
                updateRegistration(1, visibilityFlag);

                // A missing view model or flag is treated as not loading.
                getLoading = visibilityFlag != null ? visibilityFlag.get() : false;

                if ((dirtyFlags & 0xeL) != 0) {
                    if (getLoading) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }

                // 0 and 8 are View.VISIBLE and View.GONE, so loading shows the progress bar and
                // otherwise removes it.
                isLoading = getLoading ? 0 : 8;
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.progressBar.setVisibility(isLoading);
        }

        if ((dirtyFlags & 0xdL) != 0) {
            // Replaces the adapter's rows by clearing them and adding the whole list. With a null
            // list, as after a null view model, or with an adapter of another type, the existing
            // rows are left as they are.
            if (referAndEarnDetails != null && this.recyclerView.getAdapter() instanceof ReferAndEarnAdapter) { ((ReferAndEarnAdapter) this.recyclerView.getAdapter()).clear(); ((ReferAndEarnAdapter) this.recyclerView.getAdapter()).addRewards(referAndEarnDetails); }
        }
    }
}
