/*
 * Binds a watchlist settings popup that embeds the watchlist_view_menu layout. mapBindings fills
 * nineteen slots, placing the included layout at slot 1 as the static includes table declares, and
 * the base class receives the views. No variables are bound here. invalidateAll,
 * hasPendingBindings and executeBindings each also act on the included binding, so the popup stays
 * pending while the menu has work, and running this pass runs the menu's pass too.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;
import com.solnonex.xts.ui.textView.IconTextView;
import androidx.databinding.DataBindingComponent;

public class WatchlistSettingPopupBinding extends ViewDataBindingBase {

    public static final ViewDataBinding.IncludedLayouts includes;

    public static final SparseIntArray viewsWithIds;

    public final ConstraintLayout rootLayout;
    /**
     * Starts at -1, so a pass is pending even before the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1;

    public WatchlistSettingPopupBinding(
            DataBindingComponent bindingComponent,
            View view
    ) {
        this(
                bindingComponent,
                view,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        view,
                        19,
                        includes,
                        viewsWithIds
                )
        );
    }

    public WatchlistSettingPopupBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] objects
    ) {
        // The 1 is the count of observed fields; onFieldChange handles index 0 through
        // onChangeIncludedLayout.
        super(bindingComponent, root, 1,
                (TextView) objects[11],
                (ConstraintLayout) objects[6],
                (View) objects[12],
                (View) objects[14],
                (ConstraintLayout) objects[3],
                (IconTextView) objects[7],
                (IconTextView) objects[4],
                (IconTextView) objects[10],
                (IconTextView) objects[17],
                (ConstraintLayout) objects[9],
                (TextView) objects[15],
                (ConstraintLayout) objects[16],
                (TextView) objects[18],
                (TextView) objects[5],
                (TextView) objects[8],
                (TextView) objects[13],
                (IncludedViewModel) objects[1],
                (TextView) objects[2]);
        rootLayout = (ConstraintLayout) objects[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public final boolean onChangeIncludedLayout(IncludedViewModel includedViewModel, int fieldId) {
        // Only field id 0 sets bit 1; other ids are ignored and return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int i, Object o) {
        return true;
    }

    @Override
    public boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludedLayout((IncludedViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        // The included binding is invalidated too, so both layouts rebind in the next pass.
        viewMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // With no changes pending here, the answer comes from the menu binding.
        return viewMenu.hasPendingBindings();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Runs the included binding's pending work in the same pass, after this binding's flags
        // are cleared.
        ViewDataBinding.executeBindingsOn(viewMenu);
    }

    static {
        includes = new ViewDataBinding.IncludedLayouts(19);
        // The include sits under the view at slot 0, the root, takes slot 1 and uses the
        // watchlist_view_menu layout.
        includes.setIncludes(
                0,
                new String[]{"watchlist_view_menu"},
                new int[]{1},
                new int[]{R.layout.watchlist_view_menu}
        );
        // Slots 2 to 18 hold the views found by id; slots 0 and 1 are the root and the include.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.watchlistLabel, 2);
        viewsWithIds.put(R.id.editLayout, 3);
        viewsWithIds.put(R.id.iconEdit, 4);
        viewsWithIds.put(R.id.txtEdit, 5);
        viewsWithIds.put(R.id.createNewLayout, 6);
        viewsWithIds.put(R.id.iconCreateNew, 7);
        viewsWithIds.put(R.id.txtSettings, 8);
        viewsWithIds.put(R.id.manageLayout, 9);
        viewsWithIds.put(R.id.iconManage, 10);
        viewsWithIds.put(R.id.buyText, 11);
        viewsWithIds.put(R.id.div_1, 12);
        viewsWithIds.put(R.id.viewLabel, 13);
        viewsWithIds.put(R.id.div_2, 14);
        viewsWithIds.put(R.id.sortLabel, 15);
        viewsWithIds.put(R.id.sortingLayout, 16);
        viewsWithIds.put(R.id.iconSorting, 17);
        viewsWithIds.put(R.id.sortingText, 18);
    }
}
