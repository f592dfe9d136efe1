/*
 * Holds the chart page's views as final fields, each set once by the constructor a subclass calls.
 * This class inflates nothing and binds no variables, and each view is stored exactly as it was
 * passed in.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.solnonex.xts.ui.textView.IconTextView;

/**
 * Binding type of activity_full_chart_iq that ChartIQActivity names (ActivityFullChartIqBinding is the one the mapper
 * creates): the chart page's web view and the buy, sell, rotate and close controls over it.
 */
public abstract class ChartIqBinding extends ViewDataBinding {

    public final TextView chartIconBuy;
    public final TextView chartIconSell;
    public final IconTextView chartView;
    public final IconTextView closeBtn;
    public final WebView webView;

    protected ChartIqBinding(Object bindingComponent, View root, int localFieldCount, TextView chartIconBuy,
            TextView chartIconSell, IconTextView chartView, IconTextView closeBtn, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.chartIconBuy = chartIconBuy;
        this.chartIconSell = chartIconSell;
        this.chartView = chartView;
        this.closeBtn = closeBtn;
        this.webView = webView;
    }
}
