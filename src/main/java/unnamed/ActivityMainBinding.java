/*
 * Binds the drawer layout and the included toolbar binding so that both are driven as one.
 * Invalidating, checking for pending work and executing bindings on this binding always reach the
 * included binding as well. The constructor maps both views, registers the included binding, then
 * invalidates, which queues a first pass.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ssbpl.xts.R;

/**
 * Binding for activity_main: the drawer root (slot 0) and the included app_bar_main (slot 1), whose
 * own binding holds the toolbar views. MainActivity reaches the drawer's views by id.
 */
public class ActivityMainBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Space for two slots: the include under the root at slot 0 lands in slot 1 and is
        // inflated from R.layout.app_bar_main.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[] {"app_bar_main"}, new int[] {1}, new int[] {R.layout.app_bar_main});
    }

    public final DrawerLayout drawerLayout;
    public final AppBarMainBinding appBarMain;

    private long mDirtyFlags = -1L;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, null));
    }

    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.drawerLayout = (DrawerLayout) bindings[0];
        this.drawerLayout.setTag(null);
        this.appBarMain = (AppBarMainBinding) bindings[1];
        // Registers the included binding as a child, so a rebind it requests is routed through
        // this binding.
        setContainedBinding(this.appBarMain);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Invalidates the child as well; without this, a full invalidate would leave the toolbar's
        // bindings stale.
        appBarMain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flag is clear.
        return appBarMain.hasPendingBindings();
    }

    /**
     * activity_main has no variables; every id is accepted and ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work after clearing this binding's flag, so one
        // executePendingBindings covers both.
        executeBindingsOn(appBarMain);
    }
}
