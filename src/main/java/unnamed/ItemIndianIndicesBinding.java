/*
 * Holds the six text views of one Indian-indices row and copies an IndexQuote into them. A caller
 * hands over the quote with setIndexQuote, which sets bit 0 of mDirtyFlags and asks the base class
 * for a rebind. The base class later runs executeBindings, which clears the flags and writes every
 * view from the quote's observable fields. setVariable and onFieldChange both return false, so the
 * quote reaches the row only through setIndexQuote, and a value that changes inside the quote
 * shows only after another rebind is requested.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ssbpl.xts.R;

/**
 * Binding of item_indian_indices, one row of the Indian indices list: name, last price, change,
 * percent change, high and low of its IndexQuote.
 */
public class ItemIndianIndicesBinding extends ViewDataBinding {

    /**
     * Maps each layout id to its slot in the array mapBindings fills. Slot 0 is the root, so the
     * views take slots 1 to 6 and the size passed below is 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtIndexName, 1);
        sViewsWithIds.put(R.id.txtLTP, 2);
        sViewsWithIds.put(R.id.txtChange, 3);
        sViewsWithIds.put(R.id.txtPercentChange, 4);
        sViewsWithIds.put(R.id.txtHigh, 5);
        sViewsWithIds.put(R.id.txtLow, 6);
    }

    public final TextView txtIndexName;
    public final TextView txtLTP;
    public final TextView txtChange;
    public final TextView txtPercentChange;
    public final TextView txtHigh;
    public final TextView txtLow;
    protected IndexQuote mIndexQuote;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to bit 0.
     */
    private long mDirtyFlags = -1L;

    public ItemIndianIndicesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ItemIndianIndicesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.txtIndexName = (TextView) bindings[1];
        this.txtLTP = (TextView) bindings[2];
        this.txtChange = (TextView) bindings[3];
        this.txtPercentChange = (TextView) bindings[4];
        this.txtHigh = (TextView) bindings[5];
        this.txtLow = (TextView) bindings[6];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the row dirty so the first pass fills the views, if a quote has been set by then.
        invalidateAll();
    }

    public static ItemIndianIndicesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_indian_indices, parent, attachToParent);
    }

    public void setIndexQuote(IndexQuote indexQuote) {
        this.mIndexQuote = indexQuote;
        synchronized (this) {
            // OR keeps a bit that is already set. With one variable the only bit is 0x1, so the
            // flags go from 0 to 1, or stay at 1.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public IndexQuote getIndexQuote() {
        return mIndexQuote;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before mIndexQuote is read, so a setIndexQuote that arrives
            // during this pass sets the bit again and gets its own rebind.
            mDirtyFlags = 0;
        }
        IndexQuote quote = this.mIndexQuote;
        // With no quote every view keeps the text and colour it last had, including values from an
        // earlier quote when the row is reused.
        if (quote != null) {
            txtIndexName.setText(quote.getIndexName().get());
            txtLTP.setText(quote.getLastPrice().get());
            // The change is turned into a string and formatted with 2.0 as the second argument.
            // The percent value below gets the same treatment plus a trailing percent sign.
            txtChange.setText(PriceFormatter.formatValue(String.valueOf(quote.getChange().get()), 2.0));
            txtPercentChange.setText(PriceFormatter.formatPercent(String.valueOf(quote.getPercentChange().get()), 2.0) + "%");
            // safeUnbox turns a null boxed percent change into zero before the colour lookup. The
            // one colour goes to both change views, so they always match.
            int color = PriceFormatter.getChangeColor(getRoot().getContext(), safeUnbox(quote.getPercentChange().get()));
            txtChange.setTextColor(color);
            txtPercentChange.setTextColor(color);
            // High and low go to formatValue as returned, without String.valueOf.
            txtHigh.setText(PriceFormatter.formatValue(quote.getHigh().get(), 2.0));
            txtLow.setText(PriceFormatter.formatValue(quote.getLow().get(), 2.0));
        }
    }
}
