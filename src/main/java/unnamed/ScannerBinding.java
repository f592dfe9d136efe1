/*
 * Holds the 27 mapped views of an inflated layout for a ScannerGroupPresenter2 view model and
 * drives a single binding: the progress bar is visible while the model's loading flag is true and
 * gone otherwise. The constructor maps the views, hands them over, and then invalidateAll requests
 * the first pass. setViewModel, changes to the observed flag and invalidateAll each set a dirty
 * bit and request a rebind. executeBindings consumes those bits, re-registers on the current flag
 * and applies the visibility.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;
import androidx.databinding.DataBindingComponent;

public class ScannerBinding extends ScannerTabsBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for slots 2 to 26; slot 0 is the root layout and slot 1 the progress bar,
     * and both are reached through binding tags rather than ids.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerScanner, 2);
        sViewsWithIds.put(R.id.exchangeSegmentSpinner, 3);
        sViewsWithIds.put(R.id.exchangeGroupSpinner, 4);
        sViewsWithIds.put(R.id.nearCircuitBreaker, 5);
        sViewsWithIds.put(R.id.scannerTypeSpinner, 6);
        sViewsWithIds.put(R.id.iconListOrGrid, 7);
        sViewsWithIds.put(R.id.appBarLayoutScannerTab, 8);
        sViewsWithIds.put(R.id.scannerTabLayout, 9);
        sViewsWithIds.put(R.id.headerView, 10);
        sViewsWithIds.put(R.id.container, 11);
        sViewsWithIds.put(R.id.layout1, 12);
        sViewsWithIds.put(R.id.txtSymbolName, 13);
        sViewsWithIds.put(R.id.lbl_volume, 14);
        sViewsWithIds.put(R.id.layout2, 15);
        sViewsWithIds.put(R.id.lbl_text, 16);
        sViewsWithIds.put(R.id.lbl_text2, 17);
        sViewsWithIds.put(R.id.layout3, 18);
        sViewsWithIds.put(R.id.lbl_rupees, 19);
        sViewsWithIds.put(R.id.txtInitialSpreach, 20);
        sViewsWithIds.put(R.id.txtLTP, 21);
        sViewsWithIds.put(R.id.txtPrice, 22);
        sViewsWithIds.put(R.id.txtPricePercent, 23);
        sViewsWithIds.put(R.id.viewPagerScannerTab, 24);
        sViewsWithIds.put(R.id.noDataFound, 25);
        sViewsWithIds.put(R.id.iconNoData, 26);
    }

    public ScannerBinding(DataBindingComponent bindingComponent, View root) {
        // 27 is the highest slot, 26, plus one; a view added to the table needs a new slot and a
        // larger size here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    public ScannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the layout's actual view type and the base constructor's parameter
        // order; the 1 reserves room for one observed field.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.solnonex.xts.ui.spinner.DynamicWidthSpinner) bindings[4]
            , (com.solnonex.xts.ui.spinner.DynamicWidthSpinner) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (com.solnonex.xts.ui.textView.IconTextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.CheckBox) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (com.solnonex.xts.ui.spinner.DynamicWidthSpinner) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[13]
            , (androidx.viewpager.widget.ViewPager) bindings[24]
            );
        // Removes the tags that were used to locate the two tag-mapped views.
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Runs after the field initialiser, so the all-ones mDirtyFlags becomes 0x4 before the
        // first rebind is requested.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings clears the flags, which includes right after
            // construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites any pending bits; one bit is enough, since executeBindings handles
                // 0x1, 0x2 and 0x4 alike.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 99 is the id of the view model variable
        if (99 == variableId) {
            // An object that is not a ScannerGroupPresenter2 throws here instead of being rejected
            // with false.
            setViewModel((ScannerGroupPresenter2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(ScannerGroupPresenter2 ViewModel) {
        // This model's flag is not read here; executeBindings picks it up on the rebind requested
        // below.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(99);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the loading flag that executeBindings registered; other ids
                // report no change.
                return onChangeVisibilityFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVisibilityFlag(androidx.databinding.ObservableBoolean VisibilityFlag, int fieldId) {
        // Field id 0 signals that the whole ObservableBoolean value changed; returning true
        // requests a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // shows the progress bar while the view model is loading
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing at the start rather than at the end keeps bits set during this pass for the
            // next one.
            mDirtyFlags = 0;
        }
        int VisibilityFlagViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean visibilityFlag = null;
        // Taking a local copy means a concurrent setViewModel cannot swap the model halfway
        // through the pass.
        BaseViewModel viewModel = mViewModel;
        boolean viewModelIsLoadingGetTrue = false;

        // Entered when bit 0x1, 0x2 or 0x4 is set; otherwise nothing is read or applied.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isLoading
                    visibilityFlag = viewModel.getLoading();
                }
                // Moves the listener at local field 0 to the current flag, or removes it when the
                // model or its flag is null.
                updateRegistration(0, visibilityFlag);


                if (visibilityFlag != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoadingGetTrue = visibilityFlag.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsLoadingGetTrue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // Example: loading true yields 0, View.VISIBLE; loading false or no model yields 8,
            // View.GONE.
            if(viewModelIsLoadingGetTrue) {
                    VisibilityFlagViewVISIBLEViewGONE = 0;
            } else {
                    VisibilityFlagViewVISIBLEViewGONE = 8;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.progressBar.setVisibility(VisibilityFlagViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
