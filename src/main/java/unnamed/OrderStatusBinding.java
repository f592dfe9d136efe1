/*
 * Abstract data binding with no view fields of its own, so the screen works from the root and its
 * own lookups.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;

/**
 * Binding type of fragment_order_status that OrderStatusFragment names; the screen looks its views up by id.
 */
public abstract class OrderStatusBinding extends ViewDataBinding {


    /**
     * Component, root and local field count go to ViewDataBinding unchanged.
     */
    protected OrderStatusBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
