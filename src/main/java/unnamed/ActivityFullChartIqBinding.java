/*
 * Resolves the chart layout's five views by id in one pass and hands them to ChartIqBinding, which
 * holds them.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnonex.xts.ui.textView.IconTextView;
import com.ssbpl.xts.R;

/**
 * Binding of activity_full_chart_iq: the view model (variable 113) binds nothing; ChartIQActivity works the controls itself.
 */
public class ActivityFullChartIqBinding extends ChartIqBinding {

    /**
     * Maps each view id to its slot, 1 to 5, in the array that mapBindings fills; the array is
     * sized 6 so that index 5 fits.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.chart_iconBuy, 1);
        sViewsWithIds.put(R.id.chart_iconSell, 2);
        sViewsWithIds.put(R.id.chartView, 3);
        sViewsWithIds.put(R.id.closeBtn, 4);
        sViewsWithIds.put(R.id.webView, 5);
    }

    public ActivityFullChartIqBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityFullChartIqBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot order and must match ChartIqBinding's constructor: the buy and
        // sell TextViews, then chartView and closeBtn as IconTextView, then the WebView. A view
        // missing from the layout arrives as null.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (IconTextView) bindings[3],
                (IconTextView) bindings[4], (WebView) bindings[5]);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports variable 113 as accepted without storing it; any other id returns false.
        return 113 == variableId;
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
