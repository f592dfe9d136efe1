package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Interface for objects that carry a {@link Status}.
 */
public interface StatusProvider {
    /**
     * Returns the Status this object carries.
     */
    Status getStatus();
}
