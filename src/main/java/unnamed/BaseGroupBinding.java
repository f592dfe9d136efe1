/*
 * Holds the four action blocks of a GTT child row and two protected slots, the row's group data
 * and the presenter that clicks go to. The concrete binding fills these slots through its abstract
 * setters, and the static inflate hands back that concrete binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;
import com.solnonex.xts.ui.textView.IconTextView;
import com.ssbpl.xts.R;

/**
 * Binding type of row_child_gtt_order_book (RowChildGttOrderBookBinding is the one the mapper creates): the four
 * action blocks of a GTT order's child row, the row item and the presenter their clicks go to.
 */
public abstract class BaseGroupBinding extends ViewDataBinding {

    public final ConstraintLayout blockCancel;
    public final ConstraintLayout blockChart;
    public final ConstraintLayout blockEdit;
    public final ConstraintLayout blockQuote;

    protected AbstractExpandableDataProvider.Companion.GroupData mGroupData;
    protected GttOrderPresenter mClickHandler;

    protected BaseGroupBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout blockCancel,
            ConstraintLayout blockChart, ConstraintLayout blockEdit, ConstraintLayout container, View div1, View div2,
            View div3, View div4, IconTextView icCancel, ImageView icChart, ImageView icDetail, IconTextView icEdit,
            TextView lblCancel, TextView lblChart, TextView lblEdit, TextView lblQuote, ConstraintLayout blockQuote) {
        // Of the seventeen views passed, only the cancel, chart, edit and quote blocks are stored.
        // blockQuote comes last, after the labels, so a subclass must pass it there rather than
        // beside the other blocks.
        super(bindingComponent, root, localFieldCount);
        this.blockCancel = blockCancel;
        this.blockChart = blockChart;
        this.blockEdit = blockEdit;
        this.blockQuote = blockQuote;
    }

    public abstract void setGroupData(AbstractExpandableDataProvider.Companion.GroupData groupData);

    public abstract void setClickHandler(GttOrderPresenter clickHandler);

    public static RowChildGttOrderBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The generic return casts the mapper's binding for row_child_gtt_order_book, so that
        // mapper must create a RowChildGttOrderBookBinding.
        return DataBindingUtil.inflate(inflater, R.layout.row_child_gtt_order_book, root, attachToRoot);
    }
}
