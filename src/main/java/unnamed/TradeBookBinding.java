/*
 * Abstract data-binding base with no fields of its own; the screen finds its views by id instead.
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
 * Binding type of fragment_trade_book that TradeBookFragment names; the screen looks its views up by id.
 */
public abstract class TradeBookBinding extends ViewDataBinding {


    /**
     * Only forwards the component, root and count of observed local fields to ViewDataBinding.
     */
    protected TradeBookBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
