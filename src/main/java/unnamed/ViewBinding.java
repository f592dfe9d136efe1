/*
 * Abstract data-binding base for the main tab screen; it exposes the coordinator layout and the
 * view pager as final fields, assigned once in the constructor.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Views of fragment_main_tab (MainTabFragment).
 */
public abstract class ViewBinding extends ViewDataBinding {

    public final CoordinatorLayout coordinatorLayoutMainTab;
    public final ViewPager mainViewPager;

    protected ViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            CoordinatorLayout coordinatorLayoutMainTab, ViewPager mainViewPager) {
        // Forwards the component, root and count of observed local fields to ViewDataBinding
        // first.
        super(bindingComponent, root, localFieldCount);
        this.coordinatorLayoutMainTab = coordinatorLayoutMainTab;
        this.mainViewPager = mainViewPager;
    }
}
