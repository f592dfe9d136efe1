/*
 * Declares two deprecated interfaces that extend Callbacks and StateCallback and add no members of
 * their own.
 */
package unnamed;

import java.util.Collections;
import java.util.WeakHashMap;

@Deprecated
public abstract class DeprecatedCompat {
    static {
        Collections.newSetFromMap(new WeakHashMap<>());
    }

    @Deprecated
    public interface ExtraCallbacks extends Callbacks {
    }

    @Deprecated
    public interface ExtraListener extends StateCallback {
    }
}
