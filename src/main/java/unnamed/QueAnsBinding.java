/*
 * Binds an inflated layout of five mapped views to a TwoFaAnswerViewModel and keeps the progress
 * bar's visibility in step with the model's loading flag. The id table and mapBindings fill the
 * view slots, and the constructor passes them to the base class. setViewModel, changes to the flag
 * and invalidateAll mark bits in mDirtyFlags, which executeBindings consumes to re-read the flag
 * and show or hide the bar.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;
import androidx.databinding.DataBindingComponent;

public class QueAnsBinding extends TwoFaAnswerBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 4 come from ids; slots 0 and 1, the root and the progress bar, are found by
        // their binding tags, hence the array size of 5 below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.block_1, 2);
        sViewsWithIds.put(R.id.layoutQueAns, 3);
        sViewsWithIds.put(R.id.btnSubmit, 4);
    }

    public QueAnsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public QueAnsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the base constructor's parameters; the 1 is the count of
        // observables listened to, namely the loading flag at local field 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.Button) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 115 is the id of the view model variable
        if (115 == variableId) {
            // A value of another type fails this cast with ClassCastException rather than
            // returning false.
            setViewModel((TwoFaAnswerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(TwoFaAnswerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 alone is enough to make executeBindings fetch the new model's loading flag
            // and subscribe to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVisibilityFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVisibilityFlag(androidx.databinding.ObservableBoolean VisibilityFlag, int fieldId) {
        // Only whole-value changes, reported as field id 0, mark bit 0x1 and ask for a rebind.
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
            // Snapshot and clear under the lock; any change arriving after this starts a fresh
            // pass.
            mDirtyFlags = 0;
        }
        int VisibilityFlagViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean visibilityFlag = null;
        BaseViewModel viewModel = mViewModel;
        boolean viewModelIsLoadingGetTrue = false;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isLoading
                    visibilityFlag = viewModel.getLoading();
                }
                // With no model the flag is null, which drops the listener and leaves loading
                // false, so the bar ends up hidden with 8.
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
