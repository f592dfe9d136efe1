/*
 * Abstract data binding with no view fields; its constructor passes component, root and local
 * field count to ViewDataBinding unchanged.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding type of fragment_peer_comparison that its screen names; the screen looks its views up by id.
 */
public abstract class PeerComparisonBinding extends ViewDataBinding {

    protected PeerComparisonBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
