/*
 * A binding with no slots, no dirty state and no variables. The constructor only clears the root's
 * tag and records the root, and every other method does nothing or returns false.
 */
package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_ladder (LadderFragment), which looks its views up by id itself.
 * Its presenter variable binds nothing.
 */
public class FragmentLadderBinding extends ViewDataBinding {

    public FragmentLadderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so a variable set through the generic path is reported as
        // not belonging to this layout.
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
