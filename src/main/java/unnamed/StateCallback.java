/*
 * Callback told of state changes as ints and of restored Bundle state.
 */
package unnamed;

import android.os.Bundle;

public interface StateCallback {
    void onStateChanged(int newState);

    void onStateRestored(Bundle savedState);
}
