/*
 * Binds a splash layout to a view model. It caches the layout's views by index, records what has
 * changed as bits in mDirtyFlags, and on each binding pass shows the progress bar while the view
 * model's loading ObservableBoolean is true and hides it otherwise. setViewModel and changes to
 * loading set bits and request a rebind, and executeBindings consumes those bits and updates the
 * view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;

import pl.droidsonroids.gif.GifImageView;
import androidx.databinding.DataBindingComponent;

@SuppressWarnings("unchecked")
public class SplashScreenBinding extends SplashScreenBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to their slots in the array that mapBindings fills. Slots 0 and 1, the
     * coordinator layout and the progress bar, are not listed here; they are the two views whose
     * tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gifImageView, 2);
        sViewsWithIds.put(R.id.logo, 3);
        sViewsWithIds.put(R.id.block_110, 4);
        sViewsWithIds.put(R.id.txtPoweredBy, 5);
        sViewsWithIds.put(R.id.txtSolnoNex, 6);
        sViewsWithIds.put(R.id.txtAppVersion, 7);
    }

    public SplashScreenBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is the size of the bindings array, one slot for each index 0 to 7 used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public SplashScreenBinding(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // 1 is the number of observable fields this binding tracks: the single slot 0 that
        // executeBindings registers for loading.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[4]
            , (CoordinatorLayout) bindings[0]
            , (GifImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ContentLoadingProgressBar) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        this.coordinatorLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass sets the progress bar's visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask that executeBindings tests, so it forces a full
                // re-read.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means a binding pass is still
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 109 is accepted; any other id returns false, telling the caller the
        // variable was not set here.
        if (109 == variableId) {
            setViewModel((SplashPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(SplashPresenter ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read loading from the new view model and re-register
            // the listener on it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        // Only fieldId 0 sets bit 0x1; any other id returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelLoadingGet = false;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        ObservableBoolean viewModelLoading = null;
        BaseViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Moves the slot 0 listener onto the current loading observable, or drops it when
                // there is none, so onFieldChange hears from the right object.
                updateRegistration(0, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelLoadingGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.progressBar.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.loading.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
