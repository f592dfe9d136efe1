/*
 * Reuses FragmentEnterTotpBinding unchanged for the v21 layout variant and adds no views or
 * variables of its own.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the layout-v21 variant of fragment_enter_totp, which holds the same views.
 */
public class FragmentEnterTotpV21Binding extends FragmentEnterTotpBinding {

    public FragmentEnterTotpV21Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
