/*
 * Abstract binding type for item_logs that exposes the date, index-name and time text views of one
 * log line. It keeps no model field. setModel is left to the concrete subclass, and inflate
 * returns whatever subclass DataBindingUtil builds for the layout, typed as this class.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssbpl.xts.R;

/**
 * Binding type of item_logs that LogsAdapter names (IndexTimeBinding is the one the mapper creates): the time,
 * date and text of one log line, which the adapter fills.
 */
public abstract class ItemLogsBinding extends ViewDataBinding {

    public final TextView txtDate;
    public final TextView txtIndexName;
    public final TextView txtTime;

    protected ItemLogsBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout block1,
            View lblVerticalBar, TextView txtDate, TextView txtIndexName, TextView txtTime) {
        // The localFieldCount is passed straight on to the base class.
        super(bindingComponent, root, localFieldCount);
        this.txtDate = txtDate;
        this.txtIndexName = txtIndexName;
        this.txtTime = txtTime;
    }

    /**
     * Each concrete binding decides how the model reaches the three text views.
     */
    public abstract void setModel(IndexTimeModel model);

    public static ItemLogsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_logs, root, attachToRoot);
    }
}
