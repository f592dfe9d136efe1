/*
 * Binds the app bar layout's views and wires two toolbar icons to click handling. The
 * three-argument constructor receives the views that mapBindings collected into a 39-slot array,
 * using viewIdMap to assign slots. It passes them to the base class, clears the tags used to find
 * slots 0 to 2, and creates two click callbacks with source ids 1 and 2. invalidateAll then marks
 * the binding dirty. A later executeBindings attaches the callbacks, and onClick dispatches on the
 * source id. mDirtyFlags is the state shared by these calls and is only read or written under
 * synchronized(this).
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ssbpl.xts.R;
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner;
import com.solnonex.xts.ui.textView.IconTextView;
import androidx.databinding.DataBindingComponent;

public class AppBarMainBinding extends BaseBinding implements DataBindingClickListener.ClickCallback  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each layout view id to its slot in the bindings array. Slots 0 to 2 are absent because
     * those views are located through their binding tags instead.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {viewIdMap.put(R.id.slidingDrawerRoot, 3);viewIdMap.put(R.id.coordinatorLayout, 4);viewIdMap.put(R.id.appBar, 5);viewIdMap.put(R.id.toolbar, 6);viewIdMap.put(R.id.constraintLayoutOfMainToolbar, 7);viewIdMap.put(R.id.marketSpinner, 8);viewIdMap.put(R.id.toolbar_title, 9);viewIdMap.put(R.id.icon_watchlist_setting, 10);viewIdMap.put(R.id.icon_profile, 11);viewIdMap.put(R.id.layoutNotification, 12);viewIdMap.put(R.id.icon_notify, 13);viewIdMap.put(R.id.notificationCount, 14);viewIdMap.put(R.id.icon_MarketStatus, 15);viewIdMap.put(R.id.constraintLayoutOfCustomToolbar, 16);viewIdMap.put(R.id.toolbar_ScripDisplayName, 17);viewIdMap.put(R.id.icon_price, 18);viewIdMap.put(R.id.toolbar_LTP, 19);viewIdMap.put(R.id.exchangeSegmentLayout, 20);viewIdMap.put(R.id.toolbar_title_series, 21);viewIdMap.put(R.id.toolbar_priceInPoint, 22);viewIdMap.put(R.id.toolbar_priceInPercent, 23);viewIdMap.put(R.id.buyBtnToolBar, 24);viewIdMap.put(R.id.sellBtnToolBar, 25);viewIdMap.put(R.id.icon_info, 26);viewIdMap.put(R.id.icon_verticalThreeDot, 27);viewIdMap.put(R.id.toolbarBasic, 28);viewIdMap.put(R.id.toolbar_title_basic, 29);viewIdMap.put(R.id.sellAuthChecked, 30);viewIdMap.put(R.id.infoIcon, 31);viewIdMap.put(R.id.referEarn, 32);viewIdMap.put(R.id.icon_filter, 33);viewIdMap.put(R.id.icon_profile_1, 34);viewIdMap.put(R.id.iconCallingOrange, 35);viewIdMap.put(R.id.newsCategory, 36);viewIdMap.put(R.id.container, 37);viewIdMap.put(R.id.tab_layout_dashboard, 38);}
    public final android.widget.RelativeLayout drawerRoot;

    public AppBarMainBinding(DataBindingComponent bindingComponent, View root) {
        // 39 is the array size, one more than the highest index 38 in viewIdMap. The
        // three-argument constructor then unpacks the filled array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, includes, viewIdMap));
    }
    public AppBarMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the widget type the base constructor expects at that argument
        // position; a slot holding another type throws ClassCastException here.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[5]
                , (ImageView) bindings[24]
                , (ConstraintLayout) bindings[16]
                , (ConstraintLayout) bindings[7]
                , (ConstraintLayout) bindings[37]
                , (CoordinatorLayout) bindings[4]
                , (ConstraintLayout) bindings[20]
                , (ImageView) bindings[35]
                , (IconTextView) bindings[33]
                , (ImageView) bindings[26]
                , (IconTextView) bindings[15]
                , (IconTextView) bindings[13]
                , (IconTextView) bindings[18]
                , (IconTextView) bindings[11]
                , (ImageView) bindings[34]
                , (IconTextView) bindings[1]
                , (IconTextView) bindings[2]
                , (IconTextView) bindings[27]
                , (IconTextView) bindings[10]
                , (ImageView) bindings[31]
                , (ConstraintLayout) bindings[12]
                , (com.solnonex.xts.ui.spinner.DynamicWidthSpinner) bindings[8]
                , (DynamicWidthSpinner) bindings[36]
                , (android.widget.TextView) bindings[14]
                , (ImageView) bindings[32]
                , (android.widget.CheckBox) bindings[30]
                , (ImageView) bindings[25]
                , (View) bindings[3]
                , (TabLayout) bindings[38]
                , (androidx.appcompat.widget.Toolbar) bindings[6]
                , (Toolbar) bindings[28]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[17]
                , (TextView) bindings[9]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[21]
        );
        // Slots 1, 2 and 0 were found by their tags, so those tags are reset to null once the
        // views are held.
        this.launchIcon.setTag(null);
        this.secondLaunchIcon.setTag(null);
        this.drawerRoot = (android.widget.RelativeLayout) bindings[0];
        this.drawerRoot.setTag(null);
        // Tags the root view with this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // The ids 2 and 1 are the sourceId values onClick switches on. mCallback9 carries 1 and
        // goes to launchIcon; mCallback10 carries 2 and goes to secondLaunchIcon.
        mCallback10 = new DataBindingClickListener(this, 2);
        mCallback9 = new DataBindingClickListener(this, 1);
        // Sets the dirty bit and requests a rebind, so the listeners are attached by a later
        // executeBindings rather than here.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so an invalidate arriving while bindings run
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is the only flag checked, and invalidateAll is what sets it.
        if ((dirtyFlags & 0x1L) != 0) {
            this.launchIcon.setOnClickListener(mCallback9);
            this.secondLaunchIcon.setOnClickListener(mCallback10);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int id, Object variable) {
        // No variable is stored; every id reports true and the value is discarded.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are tracked, so a field change never asks for a rebind.
        return false;
    }

    /**
     * Created once in the constructor and reused by every executeBindings, so reattaching always
     * sets the same listener objects.
     */
    public final View.OnClickListener mCallback10;public final View.OnClickListener mCallback9;
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // both toolbar icons open the same screen
        switch(sourceId) {
            // Case 1 comes from launchIcon and case 2 from secondLaunchIcon; any other sourceId
            // does nothing.
            case 1: {
                // Uses the root view's context, so the clicked view passed in is not needed.
                PriceFormatter.launch(getRoot().getContext());
                break;
            }
            case 2: {
                PriceFormatter.launch(getRoot().getContext());
                break;
            }
        }
    }

    /**
     * Starts with every bit set, so a binding counts as pending before the first invalidateAll.
     * The initializer runs after super returns, and the constructor then narrows the value to 0x1.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
