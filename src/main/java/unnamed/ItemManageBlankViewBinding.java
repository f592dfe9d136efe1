/*
 * Abstract binding type for item_manage_blank_view that exposes the no-data text and the root
 * ConstraintLayout. The concrete subclass builds the views and passes them in. inflate returns
 * that subclass through this type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;

/**
 * Views of item_manage_blank_view, the "no data" row of the index, sector and watchlist lists;
 * ItemManageBlankViewBinding2 is the binding LayoutBinderMapper creates for it.
 */
public abstract class ItemManageBlankViewBinding extends ViewDataBinding {

    public final TextView noDataFound;
    public final ConstraintLayout rootLayout;

    protected ItemManageBlankViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView noDataFound, ConstraintLayout rootLayout) {
        // Stores the views the subclass found, so callers reach them without knowing the concrete
        // class.
        super(bindingComponent, root, localFieldCount);
        this.noDataFound = noDataFound;
        this.rootLayout = rootLayout;
    }

    public static ItemManageBlankViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The returned object is whatever binding class DataBindingUtil creates for this layout,
        // used through this abstract type.
        return DataBindingUtil.inflate(inflater, R.layout.item_manage_blank_view, parent, attachToParent);
    }
}
