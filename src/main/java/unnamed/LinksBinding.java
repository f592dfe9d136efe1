/*
 * Abstract binding base that only forwards the binding component, root view and observed-field
 * count to ViewDataBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding type of fragment_imp_links as ImportantLinksFragment names it.
 */
public abstract class LinksBinding extends ViewDataBinding {

    protected LinksBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
