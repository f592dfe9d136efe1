/*
 * Adapts View.OnClickListener to a ClickCallback that also takes an int. The source id is fixed
 * per instance, so one callback can serve many views and tell them apart by that id.
 */
package unnamed;

import android.view.View;

/**
 * The click listener data binding generates for layout click bindings: it forwards each click to
 * the binding with the source id of the view it was created for.
 */
public final class DataBindingClickListener implements View.OnClickListener {

    public interface ClickCallback {
        void onClick(int sourceId, View callbackArg_0);
    }

    private final ClickCallback mListener;
    private final int mSourceId;

    public DataBindingClickListener(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }
}
