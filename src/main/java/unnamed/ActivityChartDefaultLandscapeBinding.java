/*
 * A binding with no tracked fields and no variables, kept only so that the layout's root is tagged
 * with a binding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of actvity_chart_deafult_landscape: ChartDefaultActivity looks its views up itself; the view model binds nothing.
 */
public class ActivityChartDefaultLandscapeBinding extends ViewDataBinding {

    public ActivityChartDefaultLandscapeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Clears the layout tag on the root, so setRootTag can store this binding there.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so any variable set here is reported as unused.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
